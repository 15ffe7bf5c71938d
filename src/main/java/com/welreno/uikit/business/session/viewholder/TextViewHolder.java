package com.welreno.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/**
 * Text (and any message without a holder of its own, shown by what it is): tips centred.
 */
public class TextViewHolder extends MessageViewHolderBase {
    private TextView content;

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
    }

    @Override
    public void bindContentView() {
        content.setText(digest(message));
    }

    @Override
    public boolean isMiddleItem() {
        return message != null && message.getMsgType() == MsgTypeEnum.tip;
    }

    /** The text a message shows: its text, else what kind of message it is. */
    public static String digest(IMMessage m) {
        MsgTypeEnum type = m.getMsgType();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip || !TextUtils.isEmpty(m.getContent())) {
            return m.getContent();
        }
        if (type == MsgTypeEnum.image || type == MsgTypeEnum.audio || type == MsgTypeEnum.video) {
            return "[" + type.getSendMessageTip() + "]";
        }
        return "[链接]";
    }
}
