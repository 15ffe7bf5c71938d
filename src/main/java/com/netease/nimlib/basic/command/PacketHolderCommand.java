/*
 * Writes a caller-supplied Packet verbatim as the body. No constructor sets the Packet, so
 * setPacket must be called before encode; otherwise writeMarshallable receives null.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

/**
 * 直接发送报文的指令请求
 */
public final class PacketHolderCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet;

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 5;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 714, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeMarshallable(packet);

        return byteWriter;
    }

    /**
     * Stores the reference as given. A later setPacket replaces what the next encode writes, and
     * the same Packet may be encoded more than once.
     */
    public final void setPacket(Packet packet) {
        this.packet = packet;
    }
}
