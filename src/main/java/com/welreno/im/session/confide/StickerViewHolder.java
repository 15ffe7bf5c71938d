/*
 * Shows a sticker message as a single image, width-capped to the shared message image limit. The
 * file path comes from StickerManager using the attachment's catalog and chartlet, and ImageLoader
 * loads it.
 */
package com.welreno.im.session.confide;

import android.widget.ImageView;

import com.obtenia.ydl_image.glide2.ImageLoader;
import com.welreno.im.R;
import com.welreno.im.session.extension.StickerAttachment;
import com.welreno.nimbase.business.session.emoji.StickerManager;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.welreno.uikit.business.session.viewholder.MessageImageSize;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class StickerViewHolder extends MessageViewHolderBase {

    private ImageView stickerView;

    public StickerViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        stickerView = (ImageView) findViewById(R.id.message_item_sticker_image);
        stickerView.setMaxWidth(MessageImageSize.getMaxWidth());
    }

    @Override
    public void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // A null attachment returns early, so the image view keeps whatever the previous bind
        // loaded.
        if (attachment == null) {
            return;
        }
        String path = StickerManager.getInstance().getStickerPath(attachment.getCatalog(), attachment.getChartlet());
        // If loading fails, the default failed-image drawable is shown instead.
        ImageLoader.with(context)
                .load(path).error(R.drawable.im_nim_default_img_failed)
                .into(stickerView);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_nim_message_item_sticker;
    }

    /**
     * Both backgrounds return 0 instead of a drawable id.
     */
    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
