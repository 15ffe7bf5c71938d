/*
 * Picks the VideoDebugger for the engine: LocalVideoDebugDevice when EngineConfig.isLocalDebug is
 * set, otherwise NoOpVideoDebugDevice; each call returns a new instance.
 */
package com.netease.nrtc.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.engine.impl.EngineConfig;

public abstract class VideoDebugFactory {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static VideoDebugger create(){
        // Static method, so the PatchProxy target is null; a supported result is returned in place
        // of either debugger.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4144, new Class[0],
                VideoDebugger.class);
        if (result.isSupported) {
            return (VideoDebugger) result.result;
        }
        if (EngineConfig.isLocalDebug) {
            return new LocalVideoDebugDevice();
        }
        return new NoOpVideoDebugDevice();
    }

}
