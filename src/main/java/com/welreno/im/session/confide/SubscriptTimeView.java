/*
 * Holder for the scheduled-appointment message. Its views are looked up in inflateContentView but
 * not filled in, binding only hides the item background, and a tap does nothing.
 */
package com.welreno.im.session.confide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

/**
 * 功能描述：定时预约消息
 */

public class SubscriptTimeView extends MessageViewHolderBase {
    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView packetImageView;
    private View receivedView;
    public SubscriptTimeView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_subscript_time;
    }

    @Override
    public void inflateContentView() {
        receivedView=findViewById(R.id.message_received);
        titleTextView=findViewById(R.id.packet_title);
        contentTextView=findViewById(R.id.text_content1);
        packetImageView=findViewById(R.id.packte_im);
    }

    @Override
    public void bindContentView() {
        // Only the background is hidden here; hideHead is not called, so the head stays as the
        // base class leaves it.
        hideItemBg();
    }

    @Override
    public void onItemClick() {

    }
}
