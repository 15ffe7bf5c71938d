/*
 * Sends a boolean followed by an int under service 0x3, command 0x2. The boolean comes from the
 * constructor. The int is count, which the constructor sets to 0 and nothing in this class
 * changes, so the packed int is 0 in every case.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class FlagIntRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean flag;
    private int count;

    public FlagIntRequest(boolean flag) {
        this.flag = flag;
        count = 0;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The boolean is written first and then the int, so the body always ends with the int 0.
        byteWriter.putBoolean(flag);
        byteWriter.putInt(count);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x2;
    }
}
