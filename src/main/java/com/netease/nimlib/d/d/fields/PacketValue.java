/*
 * Decodes a service 6, command 17 body as exactly one packet, returned unchanged by getPacket2;
 * parse reads nothing after it.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.data.Packet;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "17")
public class PacketValue extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Packet packet2;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // When the Robust patch proxy supports this call, its result is returned and the packet
        // stays null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 792,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The packet is stored whole, leaving the choice of tags to callers.
        this.packet2 = PacketCodec.readPacket(byteReader);
        return null;
    }

    public final Packet getPacket2() {
        return this.packet2;
    }
}
