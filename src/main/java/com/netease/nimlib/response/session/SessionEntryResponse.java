/*
 * Decodes service 4, command "12" into SessionEntry objects plus a server time. Each counted
 * Packet is read with PacketCodec.readPacket, and only field 2 as a string and field 7 as a long
 * are taken from it before the packet is dropped. The server time trails the list, so it is read
 * only once the loop has consumed every packet.
 */
package com.netease.nimlib.response.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.session.SessionEntry;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(service = 4, commands = "12")
public class SessionEntryResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SessionEntry> entries;

    private long serverTime;

    public SessionEntryResponse() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 815,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        /**
         * 结构如下
         * <—— varint, 包个数 NumberOfPacket -——><—— 第1个 Packet ——><—— 第2个 Packet ——><—— ... ——><—— long, 时间 serverTime -——>
         */
        int packetNumber = PacketCodec.readVarint(reader);

        entries = new ArrayList<>(packetNumber);
        for (int i = 0; i < packetNumber; i++) {
            Packet packet = PacketCodec.readPacket(reader);
            String target = packet.getString(2);
            // Example: a packet whose field 2 is "abc" and field 7 is 1000 yields new
            // SessionEntry("abc", 0, 1000).
            long timestamp = packet.getLong(7);
            // Fixed at 0 for every entry; this value is not read from the packet.
            long ict = 0L;
            SessionEntry sessionEntry = new SessionEntry(target, ict, timestamp);
            entries.add(sessionEntry);
        }

        // read server time
        serverTime = reader.readLong();

        return null;
    }

    public final List<SessionEntry> getEntries() {
        return entries;
    }

    public final long getServerTime() {
        return serverTime;
    }
}
