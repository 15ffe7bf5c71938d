/*
 * Supplies one text layout as the message content and keeps its TextView. On every bind it shows
 * the subclass's getDescription().
 */
package com.welreno.uikit.business.session.viewholder;

import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/**
 * A custom message shown as one line of text: the subclass says what in getDescription().
 */
public abstract class CustomMessageViewHolderBase extends MessageViewHolderBase {
    private TextView text;

    public CustomMessageViewHolderBase(BaseAdapter adapter) {
        super(adapter);
    }

    public abstract String getDescription();

    @Override
    public int getContentResId() {
        return R.layout.im_message_custom_text;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.im_message_custom_text);
    }

    @Override
    public void bindContentView() {
        // bindRow sets message before calling this, so getDescription may read the current
        // message.
        text.setText(getDescription());
    }
}
