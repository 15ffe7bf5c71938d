/*
 * Shows a tip message as the from_content text of its CustomAttachTipMsg, with the item background
 * hidden and the row reported as a middle item.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachTipMsg;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class TipViewHolder extends MessageViewHolderBase {

    /**
     * Protected, so subclasses can reach the tip text view.
     */
    protected TextView tipView;

    public TipViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tipView = (TextView) view.findViewById(R.id.message_receive_tv);
    }

    @Override
    public void bindContentView() {
        CustomAttachTipMsg customAttachTipMsg = (CustomAttachTipMsg) message.getAttachment();
        String from_content = customAttachTipMsg.getFrom_content();
        // A null from_content clears the text from the previous bind.
        if (from_content != null) {
            tipView.setText(from_content);
        } else {
            tipView.setText("");
        }

        hideItemBg();
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_tip;
    }
}
