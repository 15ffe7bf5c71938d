/*
 * Decodes a service 6, command "12" response whose body is a keyed packet rather than a fixed
 * sequence. It fills in the channel name, account name, role, expiry time and extra text. Each
 * value is looked up by its numeric tag, so a missing tag leaves its field at the Java default
 * (null or 0) and does not shift the other fields.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.marshal.Packet;

@ResponseAnnotation(service = 6, command = "12")
public class CallRecordInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountName;
    private String channelName;
    private long expireTime;
    private String extra;
    private int role;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When PatchProxy reports the call as supported, its result is returned in place of this
        // body, and no field below is assigned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 32, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // Tags 1 to 5 map to channel name, account name, role, expiry time and extra. Each has()
        // check stands alone, so the order of these blocks does not change the result.
        Packet packet = PacketCodec.readPacket(reader);
        if (packet.has(1)) {
            this.channelName = packet.getString(1);
        }
        if (packet.has(4)) {
            this.expireTime = packet.getLong(4);
        }
        if (packet.has(5)) {
            this.extra = packet.getString(5);
        }
        if (packet.has(3)) {
            this.role = packet.getInt(3);
        }
        if (packet.has(2)) {
            this.accountName = packet.getString(2);
        }
        return null;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final int getRole() {
        return this.role;
    }

    public final String getExtra() {
        return this.extra;
    }
}
