/*
 * Encodes a name and a string value for service 8, command 13. Both are fixed in the constructor,
 * and encode() writes the name with writeLongFromString followed by the value with writeString.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class NamePairRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private String value;

    public NamePairRequest(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 748, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeLongFromString(name);
        // The value always follows the name; swapping the two writes changes the byte layout.
        byteWriter.writeString(value);
        return byteWriter;
    }

    /**
     * The id methods are not final, so a subclass can reuse this body under different ids.
     */
    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 13;
    }
}
