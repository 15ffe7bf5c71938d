/*
 * Gives static access to the Android context and engine tag, read straight from fields held by
 * EngineConfig.
 */
package com.netease.nrtc.utility.helpers;

import android.content.Context;

import com.netease.nrtc.engine.impl.EngineConfig;

/**
 * SDK相关配置
 */
public class EngineContext {

    public static Context getContext() {
        return EngineConfig.context;
    }

    public static String getEngineTag() {
        return EngineConfig.engineTag;
    }

}
