/*
 * Encodes an account, a list of strings, an extra string and a remark as service 8, command 5. No
 * constructor sets these fields, so callers fill them through the setters first, and then encode()
 * writes the four values in a fixed order.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class TagsInfoRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String account;

    private List<String> tags;

    private String extra;

    private String remark;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 747, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The account goes through writeLongFromString, while extra and remark use writeString;
        // remark is always the last field.
        byteWriter.writeLongFromString(account);
        PacketCodec.writeCollection(byteWriter, tags);
        byteWriter.writeString(extra);
        byteWriter.writeString(remark);
        return byteWriter;
    }

    public final String getAccount() {
        // Returns whatever setAccount() stored, or null if it was never called.
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 5;
    }
}
