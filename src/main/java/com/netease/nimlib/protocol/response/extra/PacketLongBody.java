/*
 * Decodes one nested packet followed by a long timestamp, read in that order, and exposes both
 * through getters.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(type = 3, codes = "115")
public class PacketLongBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private fields, so other classes in this package can read or set them directly, not
     * only through the getters.
     */
    Packet packet;
    long timestamp;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and neither field
        // is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 847,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // this.packet targets the field because the parameter shares its name; the timestamp is
        // read only after the whole packet.
        this.packet = PacketCodec.readPacket(packet);
        this.timestamp = packet.readLong();
        return null;
    }

    public final Packet getPacket()
    {
        return packet;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }
}
