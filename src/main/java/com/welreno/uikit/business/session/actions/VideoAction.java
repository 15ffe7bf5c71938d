package com.welreno.uikit.business.session.actions;

import android.media.MediaMetadataRetriever;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.welreno.im.R;

import java.io.File;

/**
 * 视频: the user picks a video; it is copied into the app's cache and sent with its length and size.
 */
public class VideoAction extends ImageAction {

    public VideoAction() {
        super(R.drawable.im_message_plus_video_selector, R.string.im_input_panel_video);
    }

    @Override
    protected String mimeType() {
        return "video/*";
    }

    @Override
    protected void send(File file) {
        long duration = 0;
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // Not a video the platform reads: sent without its length and size.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, file.getName()));
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
