/*
 * Sends only a name, as service 8, command 9; setName() must be called before encode(), because
 * the field starts as null.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class NameOnlyRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // writeLongFromString returns the writer, so the new writer holding just the name is
        // returned directly.
        return new ByteWriter().writeLongFromString(name);
    }

    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * Not final, so a subclass can send the same body under other ids.
     */
    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 9;
    }
}
