/*
 * Renders an HTML string into a TextView, with its inline images fetched over the network and
 * scaled to fit. The whole Html.fromHtml parse runs inside an Observable on the io scheduler,
 * because the ImageGetter downloads each image synchronously while parsing. The finished Spanned
 * is handed to the main thread and set on the view. If the stream errors, the same HTML is set
 * again without an ImageGetter, so the text still appears.
 */
package com.jalvitra.welreno_atk4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.widget.TextView;

import com.welreno.ydlcommon.utils.DisplayUtils;
import com.welreno.ydlcommon.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

public class HtmlImageUtils {

    public static void htmlImage(final Context context, final TextView textView, final String html) {
        Observable.create(new ObservableOnSubscribe<Spanned>() {
            @Override
            public void subscribe(final ObservableEmitter<Spanned> e) throws Exception {
                // The getter is called once per img tag during the parse, on the io thread, so the
                // blocking download never runs on the UI thread.
                Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        InputStream inputStream = null;
                        try {
                            URL url = new URL(source);
                            inputStream = (InputStream) url.getContent();
                            drawable = Drawable.createFromStream(inputStream, "src");
                            // Width is screen width minus 30dp, and height keeps the aspect ratio.
                            // On a 1080px screen at density 3, wid = 1080 - 90 = 990; a 330x200
                            // image gives bt = 3.0 and height 600.
                            int wid = Utils.getScreenWidth(context) - DisplayUtils.dip2px(context, 30.0F);
                            float bt = (float) wid / (float) drawable.getIntrinsicWidth();
                            int height = (int) (drawable.getIntrinsicHeight() * bt);
                            drawable.setBounds(0, 0, wid, height);
                            inputStream.close();
                        } catch (Exception e1) {
                            // Any failure, including a null drawable from an unreadable stream,
                            // yields null for this image only, and the parse goes on with the
                            // remaining tags.
                            drawable = null;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        return drawable;
                    }
                }, null);
                e.onNext(spanned);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Spanned>() {
                    @Override
                    public void accept(Spanned o) throws Exception {
                        textView.setText(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Fallback rendering without fetched images.
                        textView.setText(Html.fromHtml(html));
                    }
                });
    }
}
