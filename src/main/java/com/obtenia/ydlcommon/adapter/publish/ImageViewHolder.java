/*
 * Holds the three image views of one publish row, looked up once by id so binding code can show,
 * hide and load them without searching the layout again.
 */
package com.obtenia.ydlcommon.adapter.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obtenia.ydlcommon.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    ImageView defaultImage, image, cancelImage;

    public ImageViewHolder(View view) {
        super(view);
        defaultImage = (ImageView) view.findViewById(R.id.item_publish_defult_iv);
        image = (ImageView) view.findViewById(R.id.item_publish_iv);
        cancelImage = (ImageView) view.findViewById(R.id.item_publish_cancel_iv);
    }

}
