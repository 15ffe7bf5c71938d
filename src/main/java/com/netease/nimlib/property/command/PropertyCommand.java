/*
 * Writes a key string, a one-byte type and a value string as three raw fields in that order, with
 * no tagged Packet around them. The key and type are also readable through getters; the value is
 * only encoded.
 */
package com.netease.nimlib.property.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class PropertyCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;

    private byte type;

    private String value;

    public PropertyCommand(String key, byte type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    @Override
    public final byte getCategory() {
        return 12;
    }

    @Override
    public final byte getCode() {
        return 1;
    }

    @Override
    public final ByteWriter encode() {
        // A Robust patch, if it handles this method, returns its own writer and skips the three
        // writes.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 705, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // Order matters: key, then the type byte, then the value. Swapping them changes the byte
        // layout.
        byteWriter.writeString(key);
        byteWriter.writeByte(type);
        byteWriter.writeString(value);

        return byteWriter;
    }

    public final String getKey() {
        return key;
    }

    public final byte getType() {
        return type;
    }
}
