/*
 * Caches the one TextView of a dialog list row so DialogListAdapter can set its text and color
 * without looking it up again.
 */
package com.obtenia.ydlcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obtenia.ydlcommon.R;

public class DialogItemViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public DialogItemViewHolder(final View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.item_dialog_tv);
    }
}
