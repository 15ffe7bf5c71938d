package com.welreno.nimbase.business;

import com.welreno.uikit.api.SessionApi;

/** Whether voice messages play through the earpiece (the user's setting). */
public final class EarConfig {
    private EarConfig() {
    }

    public static boolean isEarEnabled() {
        return SessionApi.isEarModeOpen();
    }
}
