/*
 * Packs a uid and a type byte for service 9, command 8, with the uid written first.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class ChannelUidRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    private byte type;

    public ChannelUidRequest(long uid, byte type) {
        this.uid = uid;
        this.type = type;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 8;
    }

    @Override
    public final ByteWriter packRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        // The order is uid then type, the reverse of AccountListRequest, which writes its type
        // byte first; each class's write order is its own body layout.
        writer.writeLong(uid);
        writer.writeByte(type);
        return writer;
    }
}
