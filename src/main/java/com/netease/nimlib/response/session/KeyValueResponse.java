/*
 * Reads service 7, command "12" as one Packet from PacketCodec.readPacket and copies three of its
 * fields out: field 2 as key, field 11 as value, field 7 as time. The packet itself is local to
 * parse, so only these three values remain for the getters.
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

// key-value response with a time
@ResponseAnnotation(service = 7, commands = "12")
public class KeyValueResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private String value;
    /**
     * Zero until parse gets past the proxy check; key and value stay null in the same case.
     */
    private long time;

    public KeyValueResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 810,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        Packet packet = PacketCodec.readPacket(reader);
        // The field numbers differ from the getter order, for example value comes from 11 while
        // time comes from 7, so changing any of them remaps what the getters return.
        key = packet.getString(2);
        value = packet.getString(11);
        time = packet.getLong(7);
        return null;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final long getTime() {
        return time;
    }
}
