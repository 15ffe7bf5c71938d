/*
 * Decodes service 7, command "11" into a single long, taken as field 7 of the Packet that
 * PacketCodec.readPacket returns; the packet is dropped once the value is copied out. A supported
 * PatchProxy result returns early and skips both steps.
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

// generic long value response
@ResponseAnnotation(service = 7, commands = "11")
public class LongValueResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 until a parse completes the codec path, and getValue cannot tell that default apart from a
     * decoded 0.
     */
    private long value;

    public LongValueResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 814,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        Packet packet = PacketCodec.readPacket(reader);
        value = packet.getLong(7);
        return null;
    }

    public final long getValue() {
        return value;
    }
}
