/*
 * Decodes service 7, command "6" as a count-prefixed list of Packets, each read with
 * PacketCodec.readPacket rather than the readInto used in PacketArrayResponse, and returns them
 * through getPackets as a List. The count must be read first, since it alone tells the loop how
 * many packets follow.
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

import java.util.ArrayList;
import java.util.List;

// resolve the list of packet
@ResponseAnnotation(service = 7, commands = "6")
public class PacketListResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Packet> packets;

    public PacketListResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 809,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        /**
         * 结构如下
         * <—— varint, 包个数 NumberOfPacket -——><—— 第1个 Packet ——><—— 第2个 Packet ——><—— ... ——>
         */
        int packetNumber = PacketCodec.readVarint(reader);
        // Capacity equals the count read; with 0 the loop never runs and getPackets returns an
        // empty list, not null.
        packets = new ArrayList<>(packetNumber);
        for (int i = 0; i < packetNumber; i++) {
            // Each pass consumes one whole packet; ending the loop early would leave later packets
            // in the reader and misplace anything read after them.
            Packet packet = PacketCodec.readPacket(reader);
            packets.add(packet);
        }
        return null;
    }

    public final List<Packet> getPackets() {
        return packets;
    }
}
