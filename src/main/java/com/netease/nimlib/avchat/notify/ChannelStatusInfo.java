/*
 * Decodes a service 9, command "7" notification that carries a start time, a UTF-8 name and an end
 * time, read in that order.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = "7")
public class ChannelStatusInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long endTime;
    private String name;
    private long startTime;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // A supported patch proxy result replaces this body, so the three fields are then not read
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 29, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // The string sits between the two longs, so the name must be consumed before endTime.
        // Otherwise the end time would be taken from the string's bytes.
        this.startTime = reader.readLong();
        this.name = reader.readString("utf-8");
        this.endTime = reader.readLong();
        return null;
    }

    public final String getName() {
        return this.name;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }
}
