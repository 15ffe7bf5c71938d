/*
 * Sends a red packet through the chat session registered for the open P2P conversation, if one
 * exists.
 */
package com.welreno.im.session.action;

import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity;
import com.welreno.uikit.custom.SessionHelperHolder;

/**
 * 红包
 */

public class RedPacketAction extends BaseAction {
    public RedPacketAction() {
        super(R.drawable.im_btn_redpacket_action_icn, R.string.im_input_redpacket_action_text);
    }

    @Override
    public void onClick() {
        // getActivity() is cast to YDLP2PMessageActivity, which throws if the host is any other
        // activity. The session is looked up by sessionId, and sendRedPacket runs only when a
        // session is found.
        if (SessionHelperHolder.ChatSessionManager.getChatSession(((YDLP2PMessageActivity) getActivity()).getMessageFragment().getSessionInfo().getSession().sessionId) != null) {
            SessionHelperHolder.ChatSessionManager.getChatSession(((YDLP2PMessageActivity) getActivity()).getMessageFragment().getSessionInfo().getSession().sessionId).sendRedPacket(getActivity());
        }
    }
}
