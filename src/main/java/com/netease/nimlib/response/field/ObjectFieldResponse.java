/*
 * Decodes a type 12, value "103" reply holding one encoded Property, which parse() stores and
 * getPayload() returns; the payload stays null until parse() succeeds.
 */
package com.netease.nimlib.response.field;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Property;

@ResponseAnnotation(type = 12, value = "103")
public class ObjectFieldResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property payload;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 786,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // A codec exception here leaves the payload null and propagates out of parse().
        payload = PacketCodec.readPacket(data);
        return null;
    }

    public final Property getPayload() {
        return payload;
    }
}
