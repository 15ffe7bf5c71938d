/*
 * Decodes service 7, command "8" bodies made of a varint count followed by that many Packets, each
 * created empty and filled with reader.readInto, and exposes them in arrival order through
 * getPackets. PatchProxy.proxy is consulted first and a supported result ends parse early.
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

// resolve the array content of response
@ResponseAnnotation(service = 7, commands = "8")
public class PacketArrayResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, unlike most fields in these classes, so same-package code can read or
     * replace it directly; null until parse.
     */
    ArrayList<Packet> packets;

    public PacketArrayResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 813,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // Example: a count of 3 runs the loop three times and the list holds the three packets in
        // the order read.
        int n = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(n);
        for (int i = 0; i < n; ++i) {
            Packet packet = new Packet();
            reader.readInto(packet);
            packets.add(packet);
        }

        return null;
    }

    public final ArrayList<Packet> getPackets() {
        return packets;
    }
}
