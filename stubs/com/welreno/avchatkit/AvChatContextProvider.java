// Stand-in for the vendor's voice/video call kit (avchatkit): the application context it was given
// through AvChatConfig.init.
package com.welreno.avchatkit;

import android.content.Context;

public final class AvChatContextProvider {
    private AvChatContextProvider() {
    }

    public static Context getContext() {
        return AvChatConfig.getContext();
    }
}
