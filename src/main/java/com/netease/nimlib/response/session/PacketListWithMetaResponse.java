/*
 * Decodes service 7, command "15": a count-prefixed run of Packets followed by a server time and a
 * flags byte, exposed through three getters. The trailing values sit after the last listed packet,
 * so the loop must consume every packet before readLong and readByte run. A supported PatchProxy
 * result skips all of this and leaves the fields at their defaults or earlier values.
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

// resolve the list of packet that include flags and server time
@ResponseAnnotation(service = 7, commands = "15")
public class PacketListWithMetaResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Packet> packets;

    /**
     * Kept as the raw byte read; no bit of it is interpreted in this class.
     */
    private byte flags;
    private long serverTime;

    public PacketListWithMetaResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 816,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        /**
         * 结构如下
         * <—— varint, 包个数 NumberOfPacket -——><—— 第1个 Packet ——><—— 第2个 Packet ——><—— ... ——><—— long, 时间 serverTime -——><—— byte, flags ——>
         */
        int packetNumber = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(packetNumber);
        for (int i = 0; i < packetNumber; i++) {
            Packet packet = PacketCodec.readPacket(reader);
            packets.add(packet);
        }

        // Read before flags, as the layout requires; swapping the two calls would misread both
        // values.
        serverTime = reader.readLong();
        flags = reader.readByte();

        return null;
    }

    public final long getServerTime() {
        return serverTime;
    }

    public final List<Packet> getPackets() {
        return packets;
    }

    public final byte getFlags() {
        return flags;
    }
}
