/*
 * Decodes the service 8, command 30 response into one TeamMsgAckInfo. parse reads a packet, then
 * two string lists in sequence. It builds the info from the packet's long at key 0 turned into
 * text, its string at key 102 and the two lists, and keeps the string at key 104 separately as
 * ackId.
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

import java.util.List;

@ResponseAnnotation(serviceId = 8, commandIds = "30")
public class TeamMsgAckInfoBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TeamMsgAckInfo ackInfo;

    private String ackId;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 834,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        Packet packet = PacketCodec.readPacket(reader);
        ackId = packet.getString(104);
        // The first list read becomes readList and the second unreadList, so these two calls must
        // stay in this order to match the stream.
        List<String> readList = PacketCodec.readStringList(reader);
        List<String> unreadList = PacketCodec.readStringList(reader);
        // String.valueOf turns the long at key 0 into decimal text; for example, 9001L becomes
        // "9001".
        this.ackInfo = new TeamMsgAckInfo(String.valueOf(packet.getLong(0)), packet.getString(102), readList, unreadList);
        return null;
    }

    public final TeamMsgAckInfo getAckInfo() {
        return ackInfo;
    }

    public final String getAckId() {
        return ackId;
    }
}
