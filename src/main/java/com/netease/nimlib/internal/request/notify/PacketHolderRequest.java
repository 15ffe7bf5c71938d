/*
 * Holds a Packet set through setPacket and sends it as the whole body under service 0x8, command
 * 0x07. With only the default constructor, the packet starts null, so setPacket has to run before
 * packRequest. getPacket returns the same reference that will be packed.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class PacketHolderRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet;

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The field is read at packing time, so the packet given by the last setPacket call before
        // packing is the one sent.
        byteWriter.putPacket(packet);
        return byteWriter;
    }

    public final Packet getPacket() {
        return packet;
    }

    public final void setPacket(Packet packet) {
        this.packet = packet;
    }

    @Override
    public byte getServiceId() {
        return 0x8;
    }

    @Override
    public byte getCommandId() {
        return 0x07;
    }
}
