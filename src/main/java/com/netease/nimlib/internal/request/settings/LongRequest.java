/*
 * Sends a single long, given at construction, as the entire request body under service 0x3,
 * command 0x10.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class LongRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private long id;

    public LongRequest(long id) {
        this.id = id;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 759, new Class[0],
                ByteWriter.class);
        // A handled patch call returns the patch's writer, and the long below is then never
        // written.
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The body is just this one long; nothing precedes or follows it.
        byteWriter.putLong(id);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x10;
    }
}
