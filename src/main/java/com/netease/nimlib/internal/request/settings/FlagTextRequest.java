/*
 * Sends a text string and then a boolean under service 0x3, command 0x5, and returns both fields
 * through isFlag and getText. The fields are set only in the constructor.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class FlagTextRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean flag;
    private String text;

    public FlagTextRequest(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 762, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The text goes out before the flag, the opposite of the constructor's parameter order.
        // The layout matches FlagNameRequest, and this request differs from it only in the command
        // id.
        byteWriter.putString(text);
        byteWriter.putBoolean(flag);
        return byteWriter;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final String getText() {
        return text;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x5;
    }
}
