/*
 * Encodes a key as a plain string, followed by a tagged Packet whose tag 1 holds the flag as an
 * int. The key and flag stay readable through their getters after encoding.
 */
package com.netease.nimlib.property.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class ToggleCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;

    private boolean flag;

    public ToggleCommand(String key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final byte getCategory() {
        return 12;
    }

    @Override
    public final byte getCode() {
        return 2;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The key precedes the Packet and sits outside it, unlike the flag, so the body is a raw
        // string followed by the tagged section.
        byteWriter.writeString(key);
        Packet payload = new Packet();
        // true writes 1 and false writes 0, so ToggleCommand("k", false) puts tag 1 = 0.
        payload.put(1, flag ? 1 : 0);
        byteWriter.writeMarshallable(payload);

        return byteWriter;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isFlag() {
        return flag;
    }
}
