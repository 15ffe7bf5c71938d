/*
 * The system content picker is opened with the type from mimeType(); subclasses such as the video
 * action override that and send(). The picked item is copied to a timestamped cache file, which
 * goes to send to build and send the message.
 */
package com.welreno.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片: the user picks a picture; it is copied into the app's cache and sent in the session.
 */
public class ImageAction extends BaseAction {
    private static final int PICK = 1;

    public ImageAction() {
        this(R.drawable.im_message_plus_photo_selector, R.string.im_input_panel_photo);
    }

    protected ImageAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    /** What the picker offers. */
    protected String mimeType() {
        return "image/*";
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType()).addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, makeRequestCode(PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is compared with PICK as it arrives here; the input panel masks it to
        // its low byte first, so 0x201 reaches this line as 1.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copy(data.getData());
        if (file != null) {
            send(file);
        }
    }

    protected void send(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }

    /** The picked item copied into the cache (null: it could not be read). */
    private File copy(Uri uri) {
        // Characters other than letters, digits, '_', '.' and '-' become '_', so 'my photo(1).jpg'
        // becomes 'my_photo_1_.jpg'.
        String name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment().replaceAll("[^\\w.-]", "_");
        // The millisecond prefix keeps two picks with the same name apart.
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException e) {
            // Any read or write failure gives null, so nothing is sent.
            return null;
        }
    }
}
