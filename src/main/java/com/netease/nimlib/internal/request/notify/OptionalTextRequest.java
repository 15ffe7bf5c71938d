/*
 * Packs a key and a name, plus a value only when flag is false, and picks the command id from the
 * same flag, so the body shape and the command id always change together. The service id is fixed
 * at 0x8.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class OptionalTextRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String name;
    private String value;
    /**
     * The flag is protected, so subclasses can read it. It decides both whether value is written
     * and which command id is returned.
     */
    protected boolean flag;

    public OptionalTextRequest(String key, String name, String value, boolean flag) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 754, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.putKey(key);
        byteWriter.putString(name);
        // Example: flag true gives key and name only, with command 0x15. Flag false appends the
        // value and gives command 0x16.
        if (!flag) {
            byteWriter.putString(value);
        }
        return byteWriter;
    }

    @Override
    public byte getCommandId() {
        return flag ? (byte) 0x15 : (byte) 0x16;
    }

    @Override
    public byte getServiceId() {
        return 0x8;
    }
}
