package com.welreno.im.session.action;

import android.text.TextUtils;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;

import java.util.ArrayList;

/**
 * 多人通话: a call with the team's members chosen for it (their accounts come back through the
 * team chat's customization); without a choice, the call goes to the team.
 */
public class TeamAVChatAction extends AVChatAction {

    public TeamAVChatAction(AVChatType avChatType) {
        super(avChatType);
    }

    public void onSelectedAccountsResult(ArrayList<String> accounts) {
        call(TextUtils.join(",", accounts));
    }

    public void onSelectedAccountFail() {
        ToastUtils.show(getActivity().getString(R.string.im_avchat_select_failed));
    }
}
