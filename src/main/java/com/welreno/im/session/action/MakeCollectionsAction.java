package com.welreno.im.session.action;

import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.custom.SessionHelperHolder;

/**
 * 收款: asks the other side of the chat for a payment, on its web page.
 */
public class MakeCollectionsAction extends BaseAction {
    public MakeCollectionsAction() {
        super(R.drawable.im_message_plus_collection_selector, R.string.im_input_panel_collection);
    }

    @Override
    public void onClick() {
        SessionHelperHolder.SessionItem session = SessionHelperHolder.ChatSessionManager.getSession(getAccount());
        if (session != null && session.getMenu() != null) {
            session.getMenu().openWebPage(getActivity(), "collection?toUid=" + getAccount(), true);
        }
    }
}
