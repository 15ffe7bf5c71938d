/*
 * Shows a centered tip line for a chat-tip custom message, with a failure icon placed in front of
 * the text from the attachment. messageView is set only in inflateContentView, so
 * inflateContentView must run before bindContentView.
 */
package com.welreno.im.session.confide;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.ydlcommon.utils.FastClickUtil;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachChatTipMsg;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class ChatTipViewHolder extends MessageViewHolderBase {

    /**
     * Robust patch hook: when a loaded patch takes over a method, PatchProxy.proxy reports
     * isSupported and the methods that check it return before running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatTipViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected TextView messageView;

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_chat_tip;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13302, new Class[0], void.class).isSupported) {
            return;
        }
        messageView = (TextView) view.findViewById(R.id.message_receive_tv);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13303, new Class[0], void.class).isSupported) {
            return;
        }

        // The cast is unchecked, so the attachment must be a CustomAttachChatTipMsg or this line
        // throws ClassCastException.
        String content = ((CustomAttachChatTipMsg) message.getAttachment()).getFrom_content();

        if (content != null) {
            // buildIconText puts the failure drawable and the content into one text value for the
            // single TextView.
            messageView.setText(FastClickUtil.buildIconText(R.drawable.im_nim_ic_failed, content));
        }
        hideItemBg();

    }
}
