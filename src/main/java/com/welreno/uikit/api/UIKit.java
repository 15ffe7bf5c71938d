package com.welreno.uikit.api;

import com.welreno.nimbase.api.UikitConfig;
import com.welreno.nimbase.api.model.main.PushInfoProvider;

/** The chat kit's settings: its switches and the push text of messages sent (none given here). */
public final class UIKit {
    private static final UikitConfig CONFIG = new UikitConfig();
    private static PushInfoProvider pushProvider;

    private UIKit() {
    }

    public static UikitConfig getConfig() {
        return CONFIG;
    }

    public static PushInfoProvider getPushProvider() {
        return pushProvider;
    }
}
