/*
 * Decodes a type 12, value "101" reply made of a UTF-8 name string, one kind byte and a UTF-8
 * value string. parse() stores the three fields, and the getters return them.
 */
package com.netease.nimlib.response.field;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(type = 12, value = "101")
public class ExtendedInfoResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private byte kind;

    private String value;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 783,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The three reads must stay in this order, name then kind then value, because each read
        // starts where the previous one ended; swapping them would misread the body.
        name = data.readString("utf-8");
        kind = data.readByte();
        value = data.readString("utf-8");
        return null;
    }

    public final String getName() {
        return name;
    }

    /**
     * Stays 0 until parse() runs.
     */
    public final byte getKind() {
        return kind;
    }

    public final String getValue() {
        return value;
    }
}
