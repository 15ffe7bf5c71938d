package com.welreno.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity;

/**
 * Text (and any message without a holder of its own): its text, tips centred, a mark when sending failed.
 */
public class TextViewHolder extends MessageViewHolderBase {
    private TextView content;
    private TextView failed;

    public TextViewHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_p2p_message_item;
    }

    @Override
    public void inflateContentView() {
        content = findViewById(R.id.im_chat_item_content);
        failed = findViewById(R.id.im_chat_item_failed);
    }

    @Override
    public void bindContentView() {
        content.setText(YDLP2PMessageActivity.digest(message));
        failed.setVisibility(!isReceivedMessage() && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isMiddleItem() {
        return message != null && message.getMsgType() == MsgTypeEnum.tip;
    }
}
