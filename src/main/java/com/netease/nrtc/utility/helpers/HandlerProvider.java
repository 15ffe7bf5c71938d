/*
 * Hands out the shared Handler owned by the EngineHolder singleton, with calls serialized on the
 * class lock.
 */
package com.netease.nrtc.utility.helpers;

import android.os.Handler;

import com.netease.nrtc.utility.EngineHolder;

/**
 * 获取共享的Handler
 */
public final class HandlerProvider {
    public static synchronized Handler getHandler(){
        return EngineHolder.getInstance().getHandler();
    }
}
