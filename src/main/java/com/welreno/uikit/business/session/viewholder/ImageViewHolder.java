/*
 * Decodes the attachment's local file each time a message is bound, subsampled by its width
 * against MessageImageSize's limit. It shows the decoded picture, or a failure picture if none is
 * decoded.
 */
package com.welreno.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/** A picture: shown scaled down to the row's width (a placeholder when the file can't be read). */
public class ImageViewHolder extends MessageViewHolderBase {
    private ImageView image;

    public ImageViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_message_item_picture;
    }

    @Override
    public void inflateContentView() {
        image = findViewById(R.id.message_item_picture);
    }

    @Override
    public void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division gives the sample factor: on a 1080-pixel screen the limit is 556, so a
        // 2000-pixel-wide image gives 3. Any image no wider than the limit gives 0, raised to 1,
        // which means full size.
        options.inSampleSize = Math.max(1, attachment.getWidth() / MessageImageSize.getMaxWidth());
        // A missing path skips decoding, and decodeFile returns null for a file it cannot read, so
        // both cases fall through to the placeholder.
        Bitmap bitmap = attachment.getPath() == null ? null : BitmapFactory.decodeFile(attachment.getPath(), options);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.im_nim_default_img_failed);
        }
    }
}
