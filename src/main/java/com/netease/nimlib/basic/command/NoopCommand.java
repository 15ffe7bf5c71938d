/*
 * A request with a fixed category and code whose body is an empty ByteWriter, so it carries no
 * payload bytes.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;

/**
 * 空包指令请求
 */
public final class NoopCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 14;//0xe
    }

    @Override
    public final ByteWriter encode() {
        // Unlike EmptyCommand, which returns null, the unpatched path here always yields a
        // non-null writer with nothing written into it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        return new ByteWriter();
    }
}
