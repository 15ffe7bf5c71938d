/*
 * Decodes the service 7, command 121 response from one Packet filled via readMarshallable. It
 * copies the string at key 1 to sessionId, key 2 to timestamp after conversion, key 3 to token and
 * key 4 to deviceId. The getters return these fields once parse has run.
 */
package com.netease.nimlib.d.d.response;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.model.Packet;

@ResponseAnnotation(serviceId = 7, commandIds = "121")
public class SessionInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long timestamp;

    private String sessionId;

    private String token;

    private String deviceId;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 819,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The Packet is created first because readMarshallable fills an object it is given.
        Packet packet8 = new Packet();
        reader.readMarshallable(packet8);
        sessionId = packet8.getString(1);
        // 时间戳以字符串形式下发，为空时记为0
        String timestampRaw = packet8.getString(2);
        // TextUtils.isEmpty is true for both null and "", so either gives 0. Otherwise "1500"
        // becomes 1500, and text that is not a valid long makes Long.parseLong throw
        // NumberFormatException out of parse.
        timestamp = TextUtils.isEmpty(timestampRaw) ? 0 : Long.parseLong(timestampRaw);
        token = packet8.getString(3);
        deviceId = packet8.getString(4);
        return null;
    }

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Stays 0 both before parse and when key 2 was empty.
     */
    public final long getTimestamp() {
        return timestamp;
    }

    public final String getToken() {
        return token;
    }

    public final String getDeviceId() {
        return deviceId;
    }
}
