/*
 * Decodes the service 7, command 1 response into one Packet read with PacketCodec.readPacket and
 * stored in packet4. getPacket4 exposes it after parse.
 */
package com.netease.nimlib.d.d.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;

@ResponseAnnotation(serviceId = 7, commandIds = "1")
public class Payload extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Packet packet4;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When a patch under index 818 reports isSupported, its result is returned and nothing is
        // read here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 818,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        packet4 = PacketCodec.readPacket(reader);
        return null;
    }

    /**
     * Null until parse has read the packet.
     */
    public final Packet getPacket4() {
        return packet4;
    }
}
