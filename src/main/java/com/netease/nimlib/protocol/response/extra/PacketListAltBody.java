/*
 * Decodes a varint count followed by that many nested packets into a list kept in wire order.
 * getPackets returns that list, and null before parse has run.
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

@ResponseAnnotation(type = 3, codes = {"7"})
public class PacketListAltBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and packets stays
        // null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 841,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        int count = PacketCodec.readVarint(packet);
        // The list is presized to the count, so a count of 0 gives an empty list rather than null.
        packets = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
        {
            // Each readPacket call moves on from where the previous one stopped, so packets are
            // read strictly one after another.
            packets.add(PacketCodec.readPacket(packet));
        }
        return null;
    }

    // Returns the internal list itself, so changes a caller makes are seen by every later caller.
    public final List<Packet> getPackets()
    {
        return packets;
    }
}
