/*
 * Decodes the service 13, command 6 response as one packet read through PacketCodec.readPacket and
 * held for getItem, with parse returning null afterwards.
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

@ResponseAnnotation(service = 13, command = "6")
public class SinglePacket6 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet item;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // When changeQuickRedirect carries a patch for this method, its result is returned and the
        // packet below is never read.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 465,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        this.item = PacketCodec.readPacket(byteReader);
        return null;
    }

    /**
     * Stays null until parse has read the packet.
     */
    public final Packet getItem() {
        return item;
    }
}
