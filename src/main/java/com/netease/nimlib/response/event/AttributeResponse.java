/*
 * Decodes a reply registered for type 14 and value "2" whose body is one Property; parse() fills
 * the payload, and getPayload() returns it, or null if parse() never ran.
 */
package com.netease.nimlib.response.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Property;

@ResponseAnnotation(type = 14, value = "2")
public class AttributeResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property payload;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 779,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // Any decoding exception leaves the payload unset and reaches the caller of parse().
        payload = PacketCodec.readPacket(data);
        return null;
    }

    public final Property getPayload() {
        return payload;
    }
}
