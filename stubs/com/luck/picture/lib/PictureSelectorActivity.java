// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the (invisible) page that asks the platform's document picker for images and hands the result
// to the waiting callback.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587.u6587u7531u53cbu8c10u656c;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 909;

    static PictureSelectionModel pending;
    static u6587u7531u53cbu8c10u656c callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PictureSelectionModel model = pending;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(model != null && model.mimeType == PictureMimeType.TYPE_VIDEO ? "video/*"
                : model != null && model.mimeType == PictureMimeType.TYPE_ALL ? "*/*" : "image/*");
        // Only the mime type and the selection count reach the system picker; compression, style
        // and image engine settings in the model have no effect, unlike the library, which
        // compresses and draws its own gallery.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model == null || model.maxSelectNum > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            deliver(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<LocalMedia> result = null;
        if (resultCode == RESULT_OK && data != null) {
            int max = pending != null ? pending.maxSelectNum : Integer.MAX_VALUE;
            result = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Items beyond maxSelectNum are dropped silently, since the system picker cannot
                // enforce the limit.
                for (int i = 0; i < clip.getItemCount() && result.size() < max; i++) {
                    add(result, clip.getItemAt(i).getUri());
                }
            } else {
                add(result, data.getData());
            }
        }
        deliver(result);
    }

    private void add(List<LocalMedia> result, Uri uri) {
        if (uri == null) {
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        result.add(new LocalMedia(path, getContentResolver().getType(uri)));
    }

    /** result null or empty: cancelled. */
    private void deliver(List<LocalMedia> result) {
        u6587u7531u53cbu8c10u656c listener = callback;
        callback = null;
        pending = null;
        if (listener != null) {
            if (result == null || result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
        finish();
    }
}
