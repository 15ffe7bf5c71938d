/*
 * Builds a request body of a key, a string value and a boolean, in that order, sent under service
 * 0x8 with command 0x12. The three fields are fixed at construction and read only in packRequest.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class NamedPairRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The key and value are declared together but written differently: the key through putKey and
     * the value through putString.
     */
    private String key, value;
    private boolean enabled;

    public NamedPairRequest(String key, String value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 756, new Class[0],
                ByteWriter.class);
        // If the patch proxy handled the call, its result stands in for the body built below.
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.putKey(key);
        byteWriter.putString(value);
        byteWriter.putBoolean(enabled);
        return byteWriter;
    }

    @Override
    public byte getServiceId() {
        return 0x8;
    }

    @Override
    public byte getCommandId() {
        return 0x12;
    }
}
