/*
 * Encodes a fixed int priority of 30, followed by a tagged Packet. The Packet holds the name under
 * tag 8 and, when positive, the expiry under tag 7. The Packet is rebuilt on each encode call, and
 * getName exposes the name.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class TimedCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never changed after initialisation, so every encoded body starts with the int 30.
     */
    private int priority = 30;

    private String name;

    private long expiry;

    public TimedCommand(String name, long expiry) {
        this.name = name;
        this.expiry = expiry;
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 1;//0x1
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        // A non-positive expiry omits tag 7: an expiry of 0 gives the int 30, then a Packet with
        // only tag 8.
        if (expiry > 0) {
            payload.put(7, expiry);
        }
        payload.put(8, name);
        byteWriter.writeInt(priority);
        byteWriter.writeMarshallable(payload);
        return byteWriter;
    }

    public final String getName() {
        return name;
    }
}
