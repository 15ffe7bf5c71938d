/*
 * Encodes a Property header, a list of strings and an extra string as service 8, command 1. All
 * three are filled by setters, and encode() writes them in that fixed order, so each setter has to
 * run before encode(); a field left unset is handed to its writer as null.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class TagUpdateRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property header;

    private List<String> tags;

    private String extra;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The body is the header first, then the list through PacketCodec.writeCollection, then
        // extra; changing this order changes the body layout.
        byteWriter.writeMarshallable(header);
        PacketCodec.writeCollection(byteWriter, tags);
        byteWriter.writeString(extra);
        return byteWriter;
    }

    /**
     * 设置头信息
     *
     * @param header 头信息
     */
    public final void setHeader(final Property header) {
        this.header = header;
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public final List<String> getTags() {
        // Returns the stored list itself, so edits made through it change what a later encode()
        // writes.
        return tags;
    }

    /**
     * 设置标签
     *
     * @param tags 标签
     */
    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setExtra(final String extra) {
        this.extra = extra;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 1;
    }
}
