/*
 * Debug event that carries a callback, so a listener handling the request can answer it by passing
 * a response to deliver.
 */
package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ResponseEvent<T> extends DebugEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so only classes in this package read it directly.
     */
    final DebugReqCallback<T> callback;

    ResponseEvent(DebugReqCallback<T> callback) {
        this.callback = callback;
    }

    public final void deliver(T resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4149, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // A null callback makes deliver a silent no-op.
        if (callback != null) callback.onResp(resp);
    }

}
