/*
 * Holds a caller-supplied Packet from construction and writes it unchanged as the whole body.
 * getPacket hands back the same reference that encode writes, so changes made through it show up
 * in later encodes.
 */
package com.netease.nimlib.property.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

/**
 * 原始请求指令
 */
public final class RawCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet;

    public RawCommand(Packet packet) {
        this.packet = packet;
    }

    @Override
    public final byte getCategory() {
        return 12;
    }

    @Override
    public final byte getCode() {
        return 3;
    }

    @Override
    public final ByteWriter encode() {
        // When a Robust patch handles this method, its writer is returned and the stored Packet is
        // not written.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeMarshallable(packet);

        return byteWriter;
    }

    public final Packet getPacket() {
        return packet;
    }
}
