/*
 * Encodes a name and a list of strings as service 8, command 33. Both come from the constructor,
 * and the body has the same layout as the name-and-list request sent under command 6: the name via
 * writeLongFromString, then the list via PacketCodec.writeCollection.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class NameTagsRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private List<String> tags;

    public NameTagsRequest(String name, List<String> tags) {
        this.name = name;
        // The list reference is stored as given, so changes the caller makes to it before encode()
        // show up in the body.
        this.tags = tags;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeLongFromString(name);
        PacketCodec.writeCollection(byteWriter, tags);
        return byteWriter;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 33;
    }
}
