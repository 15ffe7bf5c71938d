/*
 * Decodes a response body declared under service 4, command 6 as a varint count followed by that
 * many packets, kept in the order they arrive and exposed through getPackets.
 */
package com.netease.nimlib.d.d.collections;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.data.Packet;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(service = 4, commands = "6")
public class PacketCollection extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If the Robust patch proxy handles this call, its result is returned and the packet list
        // stays null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 799,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        int readVarint = PacketCodec.readVarint(byteReader);
        // The count sets the initial capacity; a count of zero gives an empty list, while a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        this.packets = new ArrayList(readVarint);
        for (int i = 0; i < readVarint; i++) {
            // Each readPacket call consumes one whole packet, so with a count of 3 the reader ends
            // just past the third packet.
            this.packets.add(PacketCodec.readPacket(byteReader));
        }
        return null;
    }

    public final List<Packet> getPackets() {
        return this.packets;
    }
}
