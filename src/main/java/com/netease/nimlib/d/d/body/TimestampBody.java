/*
 * Handles service 8, command 25 by reading one long with readLong into timestamp, which
 * getTimestamp then returns.
 */
package com.netease.nimlib.d.d.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

/**
 * 回包为时间戳
 */
@ResponseAnnotation(serviceId = 8, commandIds = "25")
public class TimestampBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // A patch reporting isSupported under index 828 takes over, and timestamp is then never
        // read here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 828,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        timestamp = reader.readLong();
        return null;
    }

    /**
     * Returns 0, the field default, until parse has read a value.
     */
    public final long getTimestamp() {
        return timestamp;
    }
}
