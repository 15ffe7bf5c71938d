/*
 * Serializes an account-list request for service 9, command 3. The body holds the type byte, then
 * the account collection, then the long cid, written in that order.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class AccountListRequest extends BaseRequest {
    /**
     * Static hook handed to PatchProxy; each request class in this package passes its own hook and
     * a distinct method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private byte type;
    private List<String> accounts;
    private long cid;

    public AccountListRequest(List<String> accounts, byte type, long cid) {
        this.type = type;
        this.accounts = accounts;
        this.cid = cid;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 3;
    }

    @Override
    public final ByteWriter packRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0],
                ByteWriter.class);
        // When the proxy reports the method as supported, its result becomes the body and none of
        // the fields below are written.
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        // The write order is the body layout, so reordering these three writes changes the bytes
        // sent.
        writer.writeByte(type);
        PacketCodec.writeCollection(writer,accounts);
        writer.writeLong(cid);
        return writer;
    }
}
