/*
 * Listener for VideoSetNotifier that passes each changed uid set unchanged to
 * MediaEngine.onSetChanged.
 */
package com.netease.nrtc.engine.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.video.VideoSetNotifier;

import java.util.Set;

public final class VideoSetForwarder implements VideoSetNotifier.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MediaEngine engine;

    VideoSetForwarder(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSetChanged(Set uidSet) {
        // If PatchProxy reports the call as supported, the forward is skipped.
        if (PatchProxy.proxy(new Object[]{uidSet}, this, changeQuickRedirect, false, 4440, new Class[]{Set.class},
                void.class).isSupported) {
            return;
        }
        engine.onSetChanged(uidSet);
    }

}
