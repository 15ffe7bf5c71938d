/*
 * Encodes a name followed by a collection of strings as service 8, command 6. There is no
 * constructor that sets them, so setName() and setTags() must be called before encode(); a field
 * left unset reaches its writer as null.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

/**
 * encode() is final, while the service and command ids can be overridden by subclasses.
 */
public class NameListRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private List<String> tags;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 749, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeLongFromString(name);
        // The collection is written through PacketCodec.writeCollection and always follows the
        // name bytes.
        PacketCodec.writeCollection(byteWriter, tags);
        return byteWriter;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 6;
    }
}
