/*
 * Decodes the service 8, command 29 response into a list of TeamMsgAckInfo in arrival order. parse
 * reads a varint count, then that many packets. Each packet becomes one entry built from the long
 * at key 0 as decimal text, the string at key 102, and the ints at keys 100 and 101.
 */
package com.netease.nimlib.d.d.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(serviceId = 8, commandIds = "29")
public class TeamMsgAckList extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<TeamMsgAckInfo> ackInfos;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 833,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // A count of 0 leaves an empty list. A negative one makes the ArrayList constructor throw
        // IllegalArgumentException.
        int listsize = PacketCodec.readVarint(reader);
        ackInfos = new ArrayList<>(listsize);
        Packet ackInfo;
        for (int i = 0; i < listsize; i++) {
            ackInfo = PacketCodec.readPacket(reader);
            // Uses the TeamMsgAckInfo constructor that takes two ints, unlike TeamMsgAckInfoBody,
            // which passes two string lists after the same keys 0 and 102.
            TeamMsgAckInfo info = new TeamMsgAckInfo(
                    String.valueOf(ackInfo.getLong(0)),
                    ackInfo.getString(102),
                    ackInfo.getInt(100),
                    ackInfo.getInt(101));
            ackInfos.add(info);
        }
        return null;
    }

    /**
     * Returns the internal list directly, not a copy.
     */
    public final List<TeamMsgAckInfo> getAckInfos() {
        return ackInfos;
    }
}
