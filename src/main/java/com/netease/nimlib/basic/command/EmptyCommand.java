/*
 * A request with a fixed category and code and no body: encode returns null instead of a
 * ByteWriter, and it does not consult PatchProxy.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;

/**
 * 空指令请求
 */
public final class EmptyCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 23;//0x17
    }

    @Override
    public final ByteWriter encode() {
        return null;
    }

}
