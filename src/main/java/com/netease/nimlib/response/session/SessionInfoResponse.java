/*
 * Reads one Packet for service 7, command "20" with reader.readInto and copies fields 1 to 4 out
 * of it, keeping them as strings except field 2, which is parsed into a long. parse and the four
 * getters share only these copied values; the packet itself is not kept.
 */
package com.netease.nimlib.response.session;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

// reads four string fields of a packet, the second one as a number
@ResponseAnnotation(service = 7, commands = "20")
public class SessionInfoResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId;
    /**
     * 0 until parse sets it, and also 0 when field 2 is empty.
     */
    private long timestamp;
    private String token;
    private String deviceId;

    public SessionInfoResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 808,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        Packet packet = new Packet();
        reader.readInto(packet);
        sessionId = packet.getString(1);
        String timeStampString = packet.getString(2);
        // TextUtils.isEmpty treats null and "" alike, so both give 0; otherwise Long.parseLong
        // applies, e.g. "1700" gives 1700, while text like "12a" throws NumberFormatException out
        // of parse after sessionId is already set.
        timestamp = TextUtils.isEmpty(timeStampString) ? 0L : Long.parseLong(timeStampString);
        token = packet.getString(3);
        deviceId = packet.getString(4);

        return null;
    }

    public final String getSessionId() {
        return sessionId;
    }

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
