/*
 * Decodes a service 7, command "116" body read straight from the reader with no Packet wrapper: a
 * type byte, a UTF-8 string, then a long. Only the byte is stored raw; getSessionType turns it
 * into a SessionTypeEnum on each call.
 */
package com.netease.nimlib.response.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

// response for session target info
@ResponseAnnotation(service = 7, commands = "116")
public class SessionTargetResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte sessionType;
    private String target;
    private long timestamp;

    public SessionTargetResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 811,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The three reads follow the body layout; reordering them would shift every later value.
        sessionType = reader.readByte();
        target = reader.readString("utf-8");
        timestamp = reader.readLong();
        return null;
    }

    public final SessionTypeEnum getSessionType() {
        // 0 maps to P2P and 1 to Team; any other byte, such as 2 or -1 from 0xFF, gives None.
        if (sessionType == 0x00) {
            return SessionTypeEnum.P2P;
        } else if (sessionType == 0x01) {
            return SessionTypeEnum.Team;
        } else {
            return SessionTypeEnum.None;
        }
    }

    public final String getTarget() {
        return target;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
