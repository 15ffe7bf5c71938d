/*
 * Wraps one name in a tagged Packet under tag 0 and writes it as the body. The Packet is built
 * fresh inside encode, so only the name string is held between calls.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class NameCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    public NameCommand(String name) {
        this.name = name;
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 22;//0x16
    }

    @Override
    public final ByteWriter encode() {
        // When a Robust patch handles this method, it supplies the writer instead and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        payload.put(0, name);
        byteWriter.writeMarshallable(payload);
        return byteWriter;
    }

}
