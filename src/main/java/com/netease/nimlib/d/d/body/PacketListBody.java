/*
 * Decodes the service 8, command 24 response: a varint count followed by that many packets. Each
 * packet is read by handing a fresh Packet to readMarshallable and collected in arrival order into
 * packets.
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

/**
 * 包列表
 */
@ResponseAnnotation(serviceId = 8, commandIds = "24")
public class PacketListBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private rather than private, so other classes in this package can read it directly.
     * It is null until parse runs.
     */
    ArrayList<Packet> packets;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 829,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // A count of 0 gives an empty list. A negative count would make the ArrayList constructor
        // throw IllegalArgumentException.
        int len = PacketCodec.readVarint(reader);
        packets = new ArrayList<>(len);
        Packet pkt;
        for (int i = 0; i < len; i++) {
            // A new Packet is needed each pass because the list keeps references. Reusing one
            // object would leave every entry pointing at the last packet read.
            pkt = new Packet();
            reader.readMarshallable(pkt);
            packets.add(pkt);
        }
        return null;
    }

    public final ArrayList<Packet> getPackets() {
        return packets;
    }
}
