package com.welreno.nimbase.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Messages received that raise no new-message notice. */
public interface MessageFilter {
    boolean shouldIgnore(IMMessage message);
}
