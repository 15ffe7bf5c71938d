/*
 * Decodes a service 4, command 13 body as one packet followed by a long timestamp; until parse
 * runs the getters return null and 0.
 */
package com.netease.nimlib.d.d.collections;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.data.Packet;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 4, commands = "13")
public class PacketWithTimestamp extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    Packet packet3;
    long timestamp;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A supported Robust patch returns its result here and neither field is filled.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 796,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The packet comes first because the timestamp's eight bytes follow the packet on the
        // wire; swapping these two reads would take the timestamp from packet data and misread the
        // packet.
        this.packet3 = PacketCodec.readPacket(byteReader);
        this.timestamp = byteReader.readLong();
        return null;
    }

    public final Packet getPacket3() {
        return this.packet3;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
