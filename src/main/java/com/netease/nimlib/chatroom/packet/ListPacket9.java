/*
 * Decodes the service 13, command 9 response as a varint count followed by that many packets, each
 * read by PacketCodec.readPacket and appended in wire order to the list getItems returns.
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

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(service = 13, command = "9")
public class ListPacket9 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Packet> items;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If changeQuickRedirect supplies a patch for this method, PatchProxy runs it and its
        // result is returned before any bytes are read here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 459,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        int size = PacketCodec.readVarint(byteReader);
        // With a count of 3, three readPacket calls run and the list ends with 3 items; a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        this.items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            items.add(PacketCodec.readPacket(byteReader));
        }
        return null;
    }

    public final List<Packet> getItems() {
        return items;
    }
}
