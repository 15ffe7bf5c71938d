/*
 * Factory the engine package uses to obtain its recorder: createRecEngine returns a new RecEngine
 * on each call unless PatchProxy supplies the RecorderEngine instead.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.rec.RecorderEngine;
import com.netease.nrtc.rec.impl.RecEngine;

public class RecEngineFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static RecorderEngine createRecEngine(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4159, new Class[0],
                RecorderEngine.class);
        if (result.isSupported) {
            return (RecorderEngine) result.result;
        }
        return new RecEngine();
    }
}
