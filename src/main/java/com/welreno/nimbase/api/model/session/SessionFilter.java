package com.welreno.nimbase.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Messages received that raise no new-message notice because of the session they belong to. */
public interface SessionFilter {
    boolean shouldIgnore(IMMessage message);
}
