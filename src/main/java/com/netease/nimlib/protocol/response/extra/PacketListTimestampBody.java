/*
 * Decodes a varint count, that many nested packets, then a trailing long timestamp. The timestamp
 * can only be read after the last packet because its bytes come at the end. getPackets and
 * getTimestamp return the parsed values: null and 0 before parse.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(type = 3, codes = "8")
public class PacketListTimestampBody extends PacketResponse
{
    public static ChangeQuickRedirect changeQuickRedirect;

    //服务端响应包列表
    private List<Packet> packets;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and neither field
        // is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 844,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        int count = PacketCodec.readVarint(packet);
        // The list grows as packets are added; after the loop it holds exactly count entries, and
        // none for a count of 0.
        packets = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            packets.add(PacketCodec.readPacket(packet));
        }

        // Read last: with count 2, both packets are consumed before these eight bytes.
        timestamp = packet.readLong();
        return null;
    }

    public final List<Packet> getPackets()
    {
        return packets;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }
}
