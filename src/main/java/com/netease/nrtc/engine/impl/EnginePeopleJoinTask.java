/*
 * Runnable that captures an engine, a uid and its PeopleJoinInfo at construction and calls
 * engine.onPeopleJoin with both when run, so the join is processed wherever the task is executed.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.internal.PeopleJoinInfo;

public final class EnginePeopleJoinTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MediaEngine engine;
    private final long uid;
    private final PeopleJoinInfo info;

    EnginePeopleJoinTask(MediaEngine engine, long uid, PeopleJoinInfo info) {
        this.engine = engine;
        this.uid = uid;
        this.info = info;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the forward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], void.class).isSupported) {
            return;
        }
        engine.onPeopleJoin(uid, info);
    }
}
