/*
 * Writes a key and a name, and the value only when flag is false, for service 0x8. The command id
 * also follows the flag: 0x0e when it is set and 0x0f when it is clear. The body layout is the
 * same as OptionalTextRequest; only the command ids differ.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class OptionalValueRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String name;
    private String value;
    protected boolean flag;

    public OptionalValueRequest(String key, String name, String value, boolean flag) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 753, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.putKey(key);
        byteWriter.putString(name);
        // With flag true the value is skipped whatever it holds, so in that case setting value has
        // no effect on the body.
        if (!flag) {
            byteWriter.putString(value);
        }
        return byteWriter;
    }

    @Override
    public byte getCommandId() {
        // Example: flag true packs key and name under 0x0e; flag false packs key, name and value
        // under 0x0f.
        return flag ? (byte) 0x0e : (byte) 0x0f;
    }

    @Override
    public byte getServiceId() {
        return 0x8;
    }
}
