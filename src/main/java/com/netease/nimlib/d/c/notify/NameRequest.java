/*
 * Sends a single name as service 8, command 12, with the name set through setName() before
 * encode() is called.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

/**
 * Declared final, so neither its ids nor its body can be changed by subclassing.
 */
public final class NameRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // A name that was never set is still passed to writeLongFromString, as null.
        byteWriter.writeLongFromString(name);
        return byteWriter;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 12;
    }
}
