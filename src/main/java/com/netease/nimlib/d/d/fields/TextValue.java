/*
 * Decodes a service 6, command 22 body as one packet and keeps only its string at tag 1.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "22")
public class TextValue extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A supported Robust patch returns its result here and text stays unset.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 789,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The packet object is not kept, so every tag other than 1 is dropped once this line
        // finishes.
        this.text = PacketCodec.readPacket(byteReader).getString(1);
        return null;
    }

    public final String getText() {
        return this.text;
    }
}
