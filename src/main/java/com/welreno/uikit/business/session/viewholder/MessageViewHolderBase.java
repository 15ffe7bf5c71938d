package com.welreno.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

/**
 * Draws one kind of chat message. A subclass names its content layout, finds its views once in
 * inflateContentView and fills them for each message in bindContentView; the base puts the
 * content in a bubble on the sender's side (or in the middle for notices).
 */
public abstract class MessageViewHolderBase {
    protected final BaseAdapter adapter;
    protected Context context;
    /** The content view inflated from getContentResId(). */
    protected View view;
    protected IMMessage message;

    public MessageViewHolderBase(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    /** The content was tapped. */
    public void onItemClick() {
    }

    /** Notices are shown centred, without bubble. */
    public boolean isMiddleItem() {
        return false;
    }

    public int leftBackground() {
        return R.drawable.im_message_bubble_left;
    }

    public int rightBackground() {
        return R.drawable.im_message_bubble_right;
    }

    protected boolean isReceivedMessage() {
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    protected void hideItemBg() {
        view.setBackgroundResource(0);
    }

    /** The rows here show no avatars; notices that hide the head need nothing more. */
    protected void hideHead() {
    }

    /** Cards that hide the avatar on the right (received cards): the rows here show no avatars. */
    protected void setAvatarRightInVisibity() {
    }

    /** Cards that hide the avatar on the left (sent cards): the rows here show no avatars. */
    protected void setAvatarLeftInVisibity() {
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public IMMessage getMessage() {
        return message;
    }

    /** Makes the row: a full-width frame holding the content. */
    public final View createRow(ViewGroup parent) {
        context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        view = LayoutInflater.from(context).inflate(getContentResId(), row, false);
        row.addView(view);
        inflateContentView();
        view.setOnClickListener(v -> onItemClick());
        return row;
    }

    /** Shows [message] in the row made by createRow. */
    public final void bindRow(IMMessage message) {
        this.message = message;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (isMiddleItem()) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            view.setBackgroundResource(0);
        } else if (isReceivedMessage()) {
            lp.gravity = Gravity.START;
            view.setBackgroundResource(leftBackground());
        } else {
            lp.gravity = Gravity.END;
            view.setBackgroundResource(rightBackground());
        }
        view.setLayoutParams(lp);
        bindContentView();
    }
}
