package com.welreno.nimbase.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What the chat panels (message list, input) ask of the screen that holds them. */
public interface SessionCallbacks {
    /** Sends [message] in the session and shows it; true when it was handed on. */
    boolean sendMessage(IMMessage message);

    /** The input panel opened (keyboard or "+" panel). */
    void onInputPanelExpand();

    /** The list was touched: the input panel closes. */
    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
