/*
 * Decodes a service 9, command "13" notification whose body is one long timestamp, returned by
 * getTimestamp.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = "13")
public class TimestampNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // If the patch proxy supports this call, its result is returned and timestamp is not read
        // here, so it stays 0 unless set elsewhere.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        this.timestamp = reader.readLong();
        return null;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
