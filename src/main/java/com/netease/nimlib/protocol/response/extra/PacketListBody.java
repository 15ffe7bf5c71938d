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

/**
 * 返回包含协议包列表的回执数据包
 */
@ResponseAnnotation(type = 3, codes = {"16"})
public class PacketListBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and packets stays
        // null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 840,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        //这里先拿到协议包的数量
        int count = PacketCodec.readVarint(packet);
        // The list is presized to the count; a count of 0 gives an empty list rather than null.
        packets = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
        {
            //依次解析协议包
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
