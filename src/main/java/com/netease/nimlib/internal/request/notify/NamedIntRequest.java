/*
 * Packs a name followed by an int into a request body for service 0x8, command 0x20. Both values
 * come from the constructor and are not changed afterwards.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class NamedIntRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private int value;

    public NamedIntRequest(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 752, new Class[0],
                ByteWriter.class);
        // A handled patch call returns its own writer, so the name and value below are not packed
        // in that case.
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The name is written with putKey, not putString, and must come first, ahead of the int.
        byteWriter.putKey(name);
        byteWriter.putInt(value);
        return byteWriter;
    }

    @Override
    public byte getServiceId() {
        return 0x8;
    }

    @Override
    public byte getCommandId() {
        return 0x20;
    }
}
