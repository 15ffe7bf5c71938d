/*
 * Holds the one Packet that PacketCodec.readPacket decodes from a service 7, command "17" body;
 * getPacket returns that same object. Decoding stops after this single packet, so any bytes past
 * it are not read here.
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

@ResponseAnnotation(service = 7, commands = "17")
public class PacketHolderResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before parse, and still null if the PatchProxy result is supported on the first call.
     */
    private Packet packet;

    public PacketHolderResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 806,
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
