package com.welreno.im.session.action;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.custom.SessionHelperHolder;

/**
 * 语音咨询: the call with the other side of the chat, booked and held through its web page.
 */
public class H5VideoAction extends BaseAction {
    private final AVChatType avChatType;

    public H5VideoAction(AVChatType avChatType) {
        super(R.drawable.im_message_plus_audio_chat_selector, R.string.im_input_panel_audio_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        SessionHelperHolder.SessionItem session = SessionHelperHolder.ChatSessionManager.getSession(getAccount());
        if (session != null && session.getMenu() != null) {
            session.getMenu().openWebPage(getActivity(), "call?toUid=" + getAccount() + "&type=" + avChatType.getValue(), true);
        }
    }
}
