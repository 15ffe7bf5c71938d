/*
 * Runnable that captures an engine and a LoginResInfo at construction and passes it to
 * engine.onLoginResult when run; EngineLoginResTask forwards the same type to onLoginRes instead.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.internal.LoginResInfo;

public final class LoginResultTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final LoginResInfo loginResInfo;

    LoginResultTask(MediaEngine engine, LoginResInfo loginResInfo) {
        this.engine = engine;
        this.loginResInfo = loginResInfo;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], void.class).isSupported) {
            return;
        }
        engine.onLoginResult(loginResInfo);
    }
}
