/*
 * Decodes the service 8, command 126 response: a varint count, that many packets read with
 * PacketCodec.readPacket, then a long timestamp. The timestamp is read only after every packet has
 * been consumed from the reader, so the steps must stay in this order.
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
 * 包列表和时间戳
 */
@ResponseAnnotation(serviceId = 8, commandIds = "126")
public class PacketListTimestampBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Packet> packets;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 830,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // For example, a count of 2 reads two packets and then the timestamp. A count of 0 reads
        // only the timestamp and leaves an empty list.
        int len = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            packets.add(PacketCodec.readPacket(reader));
        }
        timestamp = reader.readLong();
        return null;
    }

    /**
     * Returns the internal list as is, not a copy.
     */
    public final List<Packet> getPackets() {
        return packets;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
