/*
 * Sends one name and sequence as a single Property for service 8, command 30; the Property is
 * built once in the constructor, and encode() writes it as the whole body.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class SingleMessageRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property message;

    public SingleMessageRequest(String name, Long sequence, boolean checkSyncPull) {
        message = new Property();
        message.put(0, name);
        // sequence must be non-null because it is unboxed here.
        message.put(1, sequence.longValue());
        // Key 2 is set to 1 only when checkSyncPull is false; with true, the Property holds just
        // keys 0 and 1.
        if (!checkSyncPull) {
            message.put(2, 1);
        }
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeMarshallable(message);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 30;
    }
}
