/*
 * Decodes a body that is exactly one nested packet, read by PacketCodec.readPacket, and exposes it
 * through getPacket. The getter returns null until parse has run.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(type = 3, codes = "110")
public class PacketBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The parameter of parse is also named packet, so the field is only reachable there as
     * this.packet.
     */
    private Packet packet;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and the field
        // stays null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 848,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The reader is passed to readPacket, which reads the nested packet from it, and the
        // result is kept in the field.
        this.packet = PacketCodec.readPacket(packet);
        return null;
    }

    public final Packet getPacket()
    {
        return packet;
    }
}
