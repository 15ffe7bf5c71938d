/*
 * Decodes service 7, command "19" bodies laid out as one header Packet, a varint count, then that
 * many Packets, each filled through reader.readInto. The header must be read before the count
 * because every read takes the bytes that follow the previous one. A supported PatchProxy result
 * ends parse early and leaves header and packets untouched.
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

// resolve the packet that include a packet as header, then more packets
@ResponseAnnotation(service = 7, commands = "19")
public class HeaderAndPacketsResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Packet header;
    /**
     * Null until parse runs; a count of 0 gives an empty list rather than null.
     */
    private ArrayList<Packet> packets;

    public HeaderAndPacketsResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 807,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // packet as header
        Packet headerPacket = new Packet();
        reader.readInto(headerPacket);
        header = headerPacket;

        // other packets
        int n = PacketCodec.readVarint(reader);
        // Sized to the count so the loop adds without growing; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException before any packet is read.
        packets = new ArrayList<>(n);
        for (int i = 0; i < n; ++i) {
            Packet packet = new Packet();
            reader.readInto(packet);
            packets.add(packet);
        }

        return null;
    }

    public final Packet getHeader() {
        return header;
    }

    public final ArrayList<Packet> getPackets() {
        return packets;
    }
}
