// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the picker's settings, and forResult, which opens the platform's picker (PictureSelectorActivity)
// and hands the chosen items to the callback.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.u6b63u6b63u6587.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2;
import com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587.u6587u7531u53cbu8c10u656c;

public class PictureSelectionModel {
    private final Activity activity;
    final int mimeType;
    int maxSelectNum = 9;
    boolean compress;
    int minimumCompressSize = 100;
    boolean weChatStyle;
    u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2 imageEngine;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = Math.max(1, max);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images under this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public PictureSelectionModel loadImageEngine(u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2 engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Opens the picker; the chosen items (or the cancel) go to callback. */
    public void forResult(u6587u7531u53cbu8c10u656c callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PictureSelectorActivity.pending = this;
        PictureSelectorActivity.callback = callback;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }
}
