/*
 * Keeps the single Packet that PacketCodec.readPacket decodes from a service 7, command "14" body
 * and hands it out through getPacket. A supported PatchProxy result is returned instead, and then
 * nothing is read.
 */
package com.netease.nimlib.response.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

// resolve the packet of response
@ResponseAnnotation(service = 7, commands = "14")
public class SinglePacketResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so code in this package can reach it without the getter; null until parse
     * stores a packet.
     */
    Packet packet;

    public SinglePacketResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 812,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        packet = PacketCodec.readPacket(reader);

        return null;
    }

    public final Packet getPacket() {
        return packet;
    }
}
