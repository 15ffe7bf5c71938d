/*
 * Writes a single string as the whole body through writeString, with no tagged Packet around it,
 * under a fixed category and code.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;

/**
 * 直接发送字符串的指令请求
 */
public final class StringCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    public StringCommand(String name) {
        this.name = name;
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 4;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 715, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // Reached only when no Robust patch handled the call. writeString returns the writer, so
        // the chained call yields it directly.
        return new ByteWriter()
                .writeString(name);
    }

}
