/*
 * Decodes the service 8, commands 11 and 111 response. Its fields arrive in a fixed order: a long
 * string name, a varint count followed by that many packets, a long timestamp and a boolean flag.
 * Each read advances the shared reader, so parse must take them in exactly that order.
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
 * 名称、包列表、时间戳和标志位
 */
@ResponseAnnotation(serviceId = 8, commandIds = {"11", "111"})
public class MultiBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private List<Packet> packets;

    private long timestamp;

    private boolean flag = false;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 824,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        name = reader.readLongString();
        // A count of 0 yields an empty list and parsing moves straight on to the timestamp. The
        // count also sizes the list, so a negative value would make the ArrayList constructor
        // throw IllegalArgumentException.
        int size = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            packets.add(PacketCodec.readPacket(reader));
        }
        timestamp = reader.readLong();
        flag = reader.readBoolean();

        return null;
    }

    public final String getName() {
        return name;
    }

    // Returns the internal list itself rather than a copy, so a caller's changes show up in later
    // calls.
    public final List<Packet> getPackets() {
        return packets;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isFlag() {
        return flag;
    }
}
