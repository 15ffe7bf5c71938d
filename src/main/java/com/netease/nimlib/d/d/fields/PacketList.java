/*
 * Decodes a service 6, command 1 body as a varint count followed by that many packets, kept in
 * arrival order.
 */
package com.netease.nimlib.d.d.fields;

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

@ResponseAnnotation(service = 6, commands = "1")
public class PacketList extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A supported Robust patch returns its result early and the list is never created.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 788,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The list is created with default capacity rather than from the count, so a count of zero
        // or below just skips the loop and leaves an empty, non-null list.
        this.packets = new ArrayList();
        // Here the count is read directly from the reader, not through PacketCodec as in the other
        // list responses.
        int readVarint = byteReader.readVarint();
        for (int i = 0; i < readVarint; i++) {
            this.packets.add(PacketCodec.readPacket(byteReader));
        }
        return null;
    }

    public final List<Packet> getPackets() {
        return this.packets;
    }
}
