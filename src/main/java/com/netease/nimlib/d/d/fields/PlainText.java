/*
 * Decodes a service 6, command 5 body as one string read from the reader using the UTF-8 charset
 * name.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "5")
public class PlainText extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    String text;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If the Robust patch proxy supports this call, its result is returned and text keeps its
        // previous value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 793,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The charset is given by name; text is null until this line runs.
        this.text = byteReader.readString("utf-8");
        return null;
    }

    public final String getText() {
        return this.text;
    }
}
