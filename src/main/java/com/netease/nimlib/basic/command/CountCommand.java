/*
 * Builds a request whose body is only the stored name string. The count passed alongside it is
 * kept on the object and returned by getCount, but it is never encoded. getCategory and getCode
 * return a fixed pair. Before building the writer, encode first lets a Robust patch supply it.
 */
package com.netease.nimlib.basic.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class CountCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int count;

    private String name;

    public CountCommand(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final byte getCategory() {
        return 6;//0x6
    }

    @Override
    public final byte getCode() {
        return 15;//0xf
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 712, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        return new ByteWriter()
                .writeString(name);
    }

    /**
     * Not part of the encoded body; callers read the count back here.
     */
    public final int getCount() {
        return count;
    }

}
