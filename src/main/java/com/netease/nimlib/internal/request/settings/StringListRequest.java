/*
 * Packs a list of strings as the entire request body for service 0x3, command 0x7, and leaves the
 * list encoding to PacketCodec.writeCollection. The constructor keeps the list reference, so
 * changes made to that list before packRequest runs appear in the body.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class StringListRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> names;

    public StringListRequest(List<String> names) {
        this.names = names;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 760, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // How the collection is framed, and how an empty or null list is written, is decided by
        // writeCollection, not here.
        PacketCodec.writeCollection(byteWriter, names);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x7;
    }
}
