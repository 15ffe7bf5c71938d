package com.welreno.im.session.action;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.welreno.avchatkit.AVChatKit;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;

/**
 * 音视频通话: calls the other side of the chat through the call kit.
 */
public class AVChatAction extends BaseAction {
    private final AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.im_message_plus_audio_chat_selector : R.drawable.im_message_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.im_input_panel_audio_call : R.string.im_input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        call(getAccount());
    }

    /** Starts the call with [account]; says so when the kit can't. */
    protected void call(String account) {
        if (!AVChatKit.outgoingCall(getActivity(), account, account, avChatType.getValue())) {
            ToastUtils.show(getActivity().getString(R.string.im_avchat_unavailable));
        }
    }
}
