/*
 * Builds its tagged Packet in the constructor, with the key under tag 1 and a positive expiry
 * under tag 3. It then writes that same Packet as the body on each encode. The key is also kept as
 * a plain field for getKey.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class SessionCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;

    private Packet payload;

    public SessionCommand(String key, long expiry) {
        payload = new Packet();
        payload.put(1, key);
        // A zero or negative expiry leaves tag 3 out entirely: SessionCommand("k", 0) encodes only
        // tag 1, while an expiry of 60 adds tag 3 = 60.
        if (expiry > 0) {
            payload.put(3, expiry);
        }
        this.key = key;
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 18;//0x12
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        return new ByteWriter()
                .writeMarshallable(payload);
    }

    public final String getKey() {
        return key;
    }
}
