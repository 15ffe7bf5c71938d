/*
 * Decodes one Packet with PacketCodec.readPacket for either of two commands of service 7, "2" and
 * "101", so both bodies are parsed identically and getPacket gives no way to tell which command
 * supplied the packet.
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

// resolve the packet of response, registered for two commands
@ResponseAnnotation(service = 7, commands = {"2", "101"})
public class RoutedPacketResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Null until a parse reaches the codec call; each such parse, whichever command, replaces it.
    private Packet packet;

    public RoutedPacketResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 817,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        packet = PacketCodec.readPacket(reader);

        return null;
    }

    public final Packet getPacket() {
        return packet;
    }
}
