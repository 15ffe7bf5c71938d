/*
 * Decodes the response tagged service 8, command 21 into one Packet read with
 * PacketCodec.readPacket and kept in packet7. Callers read it through getPacket7 once parse has
 * run.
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

@ResponseAnnotation(serviceId = 8, commandIds = "21")
public class ChildPacketBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet7;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // An installed patch can take over parse through PatchProxy under index 826. When it
        // reports isSupported, its result is returned and this class reads nothing from the
        // reader.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 826,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        packet7 = PacketCodec.readPacket(reader);
        return null;
    }

    /**
     * Returns null until parse has completed without a patch taking it over.
     */
    public final Packet getPacket7() {
        return packet7;
    }
}
