/*
 * Decodes the service 13, command 2 response as two packets read one after the other with
 * PacketCodec.readPacket. The first read fills first and the second fills second, so the read
 * order fixes which getter returns which.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;

@ResponseAnnotation(service = 13, command = "2")
public class PairPacket extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet first;
    private Packet second;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // When isSupported is true, a patch supplied via changeQuickRedirect has run and its
        // result is returned, leaving both fields unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 456,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        this.first = PacketCodec.readPacket(byteReader);
        this.second = PacketCodec.readPacket(byteReader);
        return null;
    }

    public final Packet getFirst() {
        return first;
    }

    public final Packet getSecond() {
        return second;
    }
}
