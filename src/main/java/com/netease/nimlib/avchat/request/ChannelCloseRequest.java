/*
 * Packs the body for service 9, command 6, which is just the long uid given at construction.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class ChannelCloseRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;

    public ChannelCloseRequest(long uid) {
        this.uid = uid;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 6;
    }

    @Override
    public final ByteWriter packRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        // The uid is the only field written, and it is sent exactly as passed to the constructor.
        writer.writeLong(uid);
        return writer;
    }
}
