/*
 * Decodes a type 12, value "102" reply whose body is a single UTF-8 string; parse() stores it, and
 * getText() returns it, or null before parsing.
 */
package com.netease.nimlib.response.field;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(type = 12, value = "102")
public class StringFieldResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String text;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 784,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The charset is fixed to UTF-8, so the text must be encoded that way for it to decode
        // correctly.
        text = data.readString("utf-8");
        return null;
    }

    public final String getText() {
        return text;
    }
}
