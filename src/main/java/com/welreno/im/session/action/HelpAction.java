package com.welreno.im.session.action;

import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.custom.SessionHelperHolder;

/**
 * 帮助: how the chat works.
 */
public class HelpAction extends BaseAction {
    public HelpAction() {
        super(R.drawable.im_message_plus_help_selector, R.string.im_input_panel_help);
    }

    @Override
    public void onClick() {
        SessionHelperHolder.SessionItem session = SessionHelperHolder.ChatSessionManager.getSession(getAccount());
        if (session != null && session.getMenu() != null) {
            session.getMenu().attachActivity(getActivity());
            session.getMenu().openChatHelp();
        }
    }
}
