/*
 * Holds a static set with the single key "nim"; getNimKeys returns that same set instance on every
 * call.
 */
package com.netease.nimlib.mixpush;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class MixPushKeys
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashSet<String> nimKeys = new HashSet<String>();

    static {
        nimKeys.add("nim");
    }

    public static HashSet<String> getNimKeys()
    {
        return nimKeys;
    }
}
