/*
 * Decodes a response listing read receipts: a varint count, then that many nested packets, each
 * turned into one TeamMsgAckInfo. parse fills ackInfos, and getAckInfos returns that same list, so
 * the getter returns null until parse has run.
 */
package com.netease.nimlib.protocol.response.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群消息已读回执列表，类型为{@link ResponseAnnotation#type()}=8, {@link ResponseAnnotation#codes()}=31
 */
@ResponseAnnotation(type = 8, codes = {"31"})
public class AckListBody extends PacketResponse {

    // Static hook passed to PatchProxy by every patched method of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<TeamMsgAckInfo> ackInfos;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception {
        // When PatchProxy reports the call as supported, its result is returned and nothing is
        // read from the reader.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 835,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }

        int count = PacketCodec.readVarint(packet);
        // The list is presized to the count; a count of 0 leaves an empty list rather than null.
        ackInfos = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Packet p = PacketCodec.readPacket(packet);
            // Tag 0 is read as a long and turned into its decimal text, so 123 becomes "123"; tags
            // 102, 100 and 101 fill the remaining constructor arguments.
            TeamMsgAckInfo ackInfo =  new TeamMsgAckInfo(String.valueOf(p.getLong(0)), p.getString(102), p.getInt(100), p.getInt(101));
            ackInfos.add(ackInfo);
        }

        // Returns null on this path; the parsed data is read through getAckInfos.
        return null;
    }

    public final List<TeamMsgAckInfo> getAckInfos() {
        return ackInfos;
    }
}
