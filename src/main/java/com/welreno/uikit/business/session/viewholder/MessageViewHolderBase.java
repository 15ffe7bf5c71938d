package com.welreno.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionEventListener;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;
import com.welreno.nimbase.impl.cache.UserCache;
import com.welreno.uikit.api.SessionApi;

/**
 * Draws one kind of chat message. A subclass names its content layout, finds its views once in
 * inflateContentView and fills them for each message in bindContentView; the base puts the
 * content in a bubble between the avatars (the sender's shows; a tap on it goes to the kit's avatar
 * listener), marks a message that failed to send, and centres notices without bubble or avatar.
 */
public abstract class MessageViewHolderBase {
    protected final BaseAdapter adapter;
    protected Context context;
    /** The content view inflated from getContentResId(). */
    protected View view;
    protected IMMessage message;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private TextView failedMark;
    private FrameLayout contentFrame;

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
        contentFrame.setBackgroundResource(0);
    }

    /** The row shows no avatar. */
    protected void hideHead() {
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
    }

    /** The avatar on the right (the user's own) is hidden. */
    protected void setAvatarRightInVisibity() {
        avatarRight.setVisibility(View.GONE);
    }

    /** The avatar on the left (the other side's) is hidden. */
    protected void setAvatarLeftInVisibity() {
        avatarLeft.setVisibility(View.GONE);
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

    /** Makes the row: the content between the two avatars. */
    public final View createRow(ViewGroup parent) {
        context = parent.getContext();
        View row = LayoutInflater.from(context).inflate(R.layout.im_message_item, parent, false);
        avatarLeft = row.findViewById(R.id.message_item_avatar_left);
        avatarRight = row.findViewById(R.id.message_item_avatar_right);
        failedMark = row.findViewById(R.id.message_item_failed);
        contentFrame = row.findViewById(R.id.message_item_content);
        view = LayoutInflater.from(context).inflate(getContentResId(), contentFrame, false);
        contentFrame.addView(view);
        inflateContentView();
        view.setOnClickListener(v -> onItemClick());
        View.OnClickListener avatarClick = v -> {
            SessionEventListener listener = SessionApi.getAvatarListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message);
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        return row;
    }

    /** Shows [message] in the row made by createRow. */
    public final void bindRow(IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        boolean in = isReceivedMessage();
        ((LinearLayout) contentFrame.getParent()).setGravity(middle ? android.view.Gravity.CENTER_HORIZONTAL
                : in ? android.view.Gravity.START : android.view.Gravity.END);
        avatarLeft.setVisibility(!middle && in ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !in ? View.VISIBLE : View.GONE);
        if (!middle) {
            loadAvatar(in ? avatarLeft : avatarRight, message.getFromAccount());
        }
        failedMark.setVisibility(!middle && !in && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        contentFrame.setBackgroundResource(middle ? 0 : in ? leftBackground() : rightBackground());
        bindContentView();
    }

    private void loadAvatar(ImageView avatar, String account) {
        NimUserInfo user = UserCache.getInstance().getUserInfo(account);
        if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            ImageLoader.with(context).load(user.getAvatar()).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.im_default_avatar);
        }
    }
}
