/*
 * Packs three values into a tagged Packet once, at construction, and writes that same Packet as
 * the whole body each time encode runs. Tag 1 holds the int type, tag 2 the model and tag 3 the
 * version.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class InfoCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet payload;

    public InfoCommand(int type, String model, String version) {
        payload = new Packet();
        payload.put(1, type);
        payload.put(2, model);
        payload.put(3, version);
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 17;//0x11
    }

    @Override
    public final ByteWriter encode() {
        // If a Robust patch handles this method, its ByteWriter is returned and the stored payload
        // is not written.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 713, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeMarshallable(payload);
        return byteWriter;
    }

}
