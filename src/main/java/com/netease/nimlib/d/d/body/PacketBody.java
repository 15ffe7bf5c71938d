/*
 * Decodes the service 8, command 9 response into one Packet read with PacketCodec.readPacket and
 * stored in packet6. getPacket6 exposes it after parse.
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

@ResponseAnnotation(serviceId = 8, commandIds = "9")
public class PacketBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet6;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When a patch under index 825 reports isSupported, its result is returned and the reader
        // is not consumed here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 825,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        packet6 = PacketCodec.readPacket(reader);
        return null;
    }

    /**
     * Null until parse has read the packet.
     */
    public final Packet getPacket6() {
        return packet6;
    }
}
