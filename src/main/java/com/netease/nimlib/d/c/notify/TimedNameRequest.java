/*
 * Encodes a name and a long time value as service 8, command 11; both are filled through setters
 * before encode() runs.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

/**
 * Non-final with overridable ids, so a subclass keeps this final encode() but can send the body
 * under other ids.
 */
public class TimedNameRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    /**
     * Stays 0 unless setTime() is called, and 0 is then written as is.
     */
    private long time;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 745, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeLongFromString(this.name);
        // The time follows the name in the body.
        byteWriter.writeLong(this.time);
        return byteWriter;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * 设置时间戳
     *
     * @param time 时间戳
     */
    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 11;
    }
}
