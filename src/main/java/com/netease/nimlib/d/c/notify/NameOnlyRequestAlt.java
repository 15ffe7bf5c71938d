/*
 * Sends only a name as service 8, command 8, with the same body as the name-only request that uses
 * command 9; the name comes from setName() and is null until it is called.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class NameOnlyRequestAlt extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 750, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // The whole body is the single name written by writeLongFromString, returned from the
        // chained call.
        return new ByteWriter().writeLongFromString(name);
    }

    public final void setName(final String name) {
        this.name = name;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 8;
    }
}
