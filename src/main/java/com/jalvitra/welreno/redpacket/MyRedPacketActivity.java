/*
 * Shows the user's red packets in a web view inside a pull-to-refresh frame. onCreate inflates the
 * layout, binds the views and calls init, which builds the refresh header first and then loads the
 * coupon page with JavaScript and a bridge object enabled. Link taps in the page never navigate in
 * place: the WebViewClient either opens the history page in a separate NewH5Activity or ignores
 * the tap. The title bar's right text opens the instruction page the same way. Every method first
 * asks PatchProxy whether a patch is registered for its numeric id and, if one is, runs that patch
 * instead of its own body.
 */
package com.jalvitra.welreno.redpacket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chengxuanzhang.lib.base.BaseActivity;
import com.jalvitra.welreno.h5.H5Params;
import com.jalvitra.welreno.h5.JavascriptHandler;
import com.jalvitra.welreno.h5.NewH5Activity;
import com.jalvitra.welreno.h5.WVClickAbstractListener;
import com.jalvitra.welreno.manager.LoginHelper;
import com.jalvitra.welreno.view.ProgressWebView;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class MyRedPacketActivity extends BaseActivity implements PtrHandler {
    /**
     * Hook passed to each PatchProxy check in the outer class; each anonymous class below carries
     * its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(com.jalvitra.welreno.R.id.wv_content)
    ProgressWebView wv_content;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    /**
     * Created in init around a WVClickAbstractListener for this activity and exposed to page
     * scripts under the name javascriptHandler.
     */
    private JavascriptHandler mJavascriptHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch is registered for id 2776, it replaces the whole body, including the super
        // call, the layout and the binding.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2776, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2776, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // ButterKnife.bind has to follow setContentView because the bound views are looked up
            // in the inflated layout, and init dereferences all three bound fields.
            setContentView(com.jalvitra.welreno.R.layout.activity_my_red_packet);
            ButterKnife.bind(this);
            init();
        }
    }

    /**
     * Called once from onCreate. initHead runs first and wires the refresh header and handler, and
     * only then is the web view configured and its page loaded.
     */
    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2777, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2777, new Class[0], Void.TYPE);
        } else {
            initHead();
            String url = "https://h2.redpacket-app.example/coupon/my-coupon";
            // The base address goes through LoginHelper.getSuffix, and the string it returns is
            // the one that is logged and loaded.
            url = LoginHelper.getInstance().getSuffix(url);
            Log.d("red", url);
            WebSettings ws = wv_content.getSettings();
            mJavascriptHandler = new JavascriptHandler(new WVClickAbstractListener(this));
            ws.setJavaScriptEnabled(true);
            ws.setDefaultTextEncodingName("GBK");
            wv_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The load is started here, before the bridge object and the WebViewClient below are
            // attached.
            wv_content.loadUrl(url);
            wv_content.addJavascriptInterface(mJavascriptHandler, "javascriptHandler");
            // Replaces the default navigation handling for this page; the two overrides check
            // PatchProxy under their own ids, 2772 and 2773.
            wv_content.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 2772, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 2772, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
                    } else {
                        // The history link opens in its own H5 page; all other navigation is swallowed
                        if (url.startsWith("https://h2.redpacket-app.example/coupon/history")) {
                            // url2 is a constant, so any extra path or query after the matched
                            // prefix is dropped, and the page title is fixed as well.
                            String url2 = "https://h2.redpacket-app.example/coupon/history";
                            H5Params params = new H5Params(url2, "历史红包");
                            NewH5Activity.start(mContext, params);
                        }
                        // true is returned even after the history page has been opened, so the web
                        // view itself never leaves the coupon page.
                        return true;
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (PatchProxy.isSupport(new Object[]{view, request, error}, this, changeQuickRedirect, false, 2773, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, request, error}, this, changeQuickRedirect, false, 2773, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE);
                    } else {
                        // Only a failed main-document request replaces the whole page with the
                        // local error markup.
                        super.onReceivedError(view, request, error);
                        // Failures of sub-resources such as images return here and leave the
                        // loaded page as it is.
                        if (!request.isForMainFrame()) return;
                        String errorHtml = "<!doctype html>\n" + "<html>\n" + "<head>\n" + "<meta charset=\"utf-8\">\n" + "<title>加载错误</title>\n" + "</head>\n" + "\n" + "<body>\n" + "\t<p>网页加载失败</p>\n" + "</body>\n" + "<ml>";
                        // With a null base URL the markup is loaded as a new document in the same
                        // web view, replacing the failed page.
                        wv_content.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
                    }
                }
            });
            // Any tap on the right text opens the instruction page in NewH5Activity with a fixed
            // title; the right flag passed to onClick is not read.
            tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v, boolean right) {
                    // The boolean is boxed as a Byte holding 1 or 0 in the argument array handed
                    // to PatchProxy.
                    if (PatchProxy.isSupport(new Object[]{v, new Byte(right ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2774, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v, new Byte(right ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2774, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    } else {
                        String url = "https://h2.redpacket-app.example/coupon/instruction";
                        H5Params params = new H5Params(url, "红包说明");
                        NewH5Activity.start(mContext, params);
                    }
                }
            });
        }
    }

    /**
     * Builds a MaterialHeader coloured from the ydl_colors array, full width with wrap-content
     * height (-1 and -2), and padded at top and bottom by default_dis_size. The header is set as
     * the frame's header view and also added as a UI handler so that it follows the pull. The
     * activity becomes the PtrHandler, which supplies checkCanDoRefresh and onRefreshBegin.
     */
    private void initHead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2778, new Class[0], Void.TYPE);
        } else {
            MaterialHeader header = new MaterialHeader(this);
            int[] colors = getResources().getIntArray(com.jalvitra.welreno.R.array.ydl_colors);
            header.setColorSchemeColors(colors);
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            int pad = (int) getResources().getDimension(com.jalvitra.welreno.R.dimen.default_dis_size);
            header.setPadding(0, pad, 0, pad);
            header.setPtrFrameLayout(store_house_ptr_frame);
            store_house_ptr_frame.setHeaderView(header);
            store_house_ptr_frame.setPtrHandler(this);
            store_house_ptr_frame.addPtrUIHandler(header);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PatchProxy.isSupport(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 2779, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 2779, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE)).booleanValue() : PtrDefaultHandler.checkContentCanBePulledDown(frame, wv_content, header);
    }


    /**
     * No reload happens on refresh: the page keeps its content, and refreshComplete dismisses the
     * header 1800 ms after the pull starts.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.isSupport(new Object[]{frame}, this, changeQuickRedirect, false, 2780, new Class[]{PtrFrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frame}, this, changeQuickRedirect, false, 2780, new Class[]{PtrFrameLayout.class}, Void.TYPE);
        } else {
            frame.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2775, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2775, new Class[0], Void.TYPE);
                    } else {
                        store_house_ptr_frame.refreshComplete();
                    }
                }
            }, 1800);
        }
    }

    /**
     * Only forwards to BaseActivity unless a patch is registered for id 2781.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2781, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    /**
     * Only forwards to BaseActivity unless a patch is registered for id 2782.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2782, new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }
}
