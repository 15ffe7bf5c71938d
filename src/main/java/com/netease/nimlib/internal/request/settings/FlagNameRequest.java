/*
 * Sends a name string followed by a boolean under service 0x3, command 0x3. It also exposes both
 * values back through isFlag and getName. Both fields are set only in the constructor.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class FlagNameRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean flag;
    private String name;

    public FlagNameRequest(boolean flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 761, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The name is written before the flag even though the constructor takes the flag first.
        // Keep this order when editing, since it sets the body layout.
        byteWriter.putString(name);
        byteWriter.putBoolean(flag);
        return byteWriter;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x3;
    }
}
