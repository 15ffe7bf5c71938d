/*
 * Sends the same Property body as PacketHolder, but under service 8, command 2.
 */
package com.netease.nimlib.d.c.sync;

import com.meituan.robust.ChangeQuickRedirect;

public final class PacketHolderAlt extends PacketHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 2;
    }
}
