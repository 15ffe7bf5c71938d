/*
 * Shows a message whose attachment is a DefaultCustomAttachment as plain text, built from the
 * attachment's type and content.
 */
package com.welreno.im.session.confide;

import com.welreno.im.session.extension.DefaultCustomAttachment;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.viewholder.CustomMessageViewHolderBase;

/**
 * 默认自定义消息展示ViewHolder
 */

public class DefaultCustomViewHolder extends CustomMessageViewHolderBase {

    public DefaultCustomViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getDescription() {
        // The cast assumes the attachment is a DefaultCustomAttachment; any other attachment type
        // throws ClassCastException here.
        DefaultCustomAttachment attachment = (DefaultCustomAttachment) message.getAttachment();
        // For type 5 and content abc this returns "type: 5, data: abc".
        return "type: " + attachment.getType() + ", data: " + attachment.getContent();
    }
}
