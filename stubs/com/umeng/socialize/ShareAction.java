// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// one share: its media, platform (or the board's list) and callback. No QQ/WeChat app is present
// on this host; share() logs what would be handed to the platform and reports it as shared.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseMediaObject media;
    private String text;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) {
            this.displayList = list;
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        final SHARE_MEDIA target = platform;
        if (target == null) {
            if (callback != null) {
                callback.onError(null, new IllegalStateException("no platform set"));
            }
            return;
        }
        Log.i(TAG, "share to " + target + ": " + describe());
        if (callback != null) {
            callback.onStart(target);
            final UMShareListener listener = callback;
            handler.post(() -> listener.onResult(target));
        }
    }

    /** Shows the share board with the display list; the chosen platform is shared to. */
    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        // Unlike the SDK's own share board, this stub shows a plain system list dialog, and the
        // config gives it only its title.
        new AlertDialog.Builder(activity)
                .setTitle(config != null ? config.getTitleText() : null)
                .setItems(names, (dialog, which) -> {
                    platform = displayList[which];
                    share();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel(platform);
                    }
                })
                .show();
    }

    /** Shows the share board with its default look. */
    public void open() {
        open(null);
    }

    private String describe() {
        StringBuilder sb = new StringBuilder();
        if (media instanceof UMWeb) {
            sb.append("web ").append(((UMWeb) media).toUrl());
        } else if (media instanceof UMMin) {
            sb.append("mini program ").append(((UMMin) media).getUserName()).append(' ').append(((UMMin) media).getPath());
        } else if (media instanceof UMImage) {
            sb.append("image");
        }
        if (media != null && media.getTitle() != null) {
            sb.append(" \"").append(media.getTitle()).append('"');
        }
        if (text != null) {
            sb.append(' ').append(text);
        }
        return sb.toString();
    }
}
