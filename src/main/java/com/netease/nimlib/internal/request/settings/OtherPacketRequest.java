/*
 * Sends a caller-supplied Packet unchanged as the whole body under service 0x3, command 0xa. It
 * keeps the packet reference from the constructor and returns the same one from getPacket. Its
 * shape matches ConfigPacketRequest except for the command id and the field's private access.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class OtherPacketRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet;

    public OtherPacketRequest(Packet packet) {
        this.packet = packet;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The packet is written at packing time, so entries added to the same Packet object after
        // construction are included.
        byteWriter.putPacket(packet);
        return byteWriter;
    }

    public final Packet getPacket() {
        return packet;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0xa;
    }
}
