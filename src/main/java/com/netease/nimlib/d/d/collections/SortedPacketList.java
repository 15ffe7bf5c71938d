/*
 * Decodes a body declared under service 4 for commands 4, 9 and 17 as a varint count followed by
 * that many packets, then sorts the list in place by the long at tag 7, so getPackets returns them
 * in ascending tag 7 order rather than wire order.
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
import java.util.Collections;
import java.util.List;

@ResponseAnnotation(service = 4, commands = {"4", "9", "17"})
public class SortedPacketList extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A supported Robust patch returns its result here, skipping both the read and the sort.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 800,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        int readVarint = PacketCodec.readVarint(byteReader);
        this.packets = new ArrayList(readVarint);
        for (int i = 0; i < readVarint; i++) {
            this.packets.add(PacketCodec.readPacket(byteReader));
        }
        // Collections.sort is stable, so packets whose tag 7 values are equal keep their wire
        // order.
        Collections.sort(this.packets, (packet, packet2) -> compare(packet, packet2));
        return null;
    }

    public final List<Packet> getPackets() {
        return this.packets;
    }

    // Ascending order by the long value at tag 7.
    private static int compare(Packet packet, Packet packet2) {
        // The comparator is static, so the proxy gets null as the instance and true for the static
        // flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packet, packet2}, null, changeQuickRedirect, true, 801,
                new Class[]{Packet.class, Packet.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The result starts at -1 and changes only for a zero or positive difference: tag 7 values
        // 5 and 3 give 2 and so 1, placing the packet with 3 first, while 3 and 5 give -2 and keep
        // -1.
        int i = -1;
        long difference = packet.getLong(7) - packet2.getLong(7);
        if (difference == 0) {
            i = 0;
        } else if (difference > 0) {
            i = 1;
        }
        return i;
    }
}
