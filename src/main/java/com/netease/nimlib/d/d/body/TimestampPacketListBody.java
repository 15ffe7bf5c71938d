/*
 * Decodes the service 8, command 109 response: a long timestamp first, then a varint count and
 * that many packets read with PacketCodec.readPacket. This is the reverse of
 * PacketListTimestampBody's field order, so the two parsers cannot stand in for each other even
 * though their getters match.
 */
package com.netease.nimlib.d.d.body;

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

/**
 * 时间戳和包列表
 */
@ResponseAnnotation(serviceId = 8, commandIds = "109")
public class TimestampPacketListBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Packet> packets;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 831,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        timestamp = reader.readLong();
        // With a count of 0 the list is empty and nothing after the timestamp and count is read.
        int size = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            packets.add(PacketCodec.readPacket(reader));
        }
        return null;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public final List<Packet> getPackets() {
        return packets;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
