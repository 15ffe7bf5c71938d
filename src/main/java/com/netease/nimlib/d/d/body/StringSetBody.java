/*
 * Decodes the service 8, command 28 response: a varint count followed by that many packets. From
 * each packet only the string at key 1 is kept, in a HashSet, and the rest of the packet is
 * discarded.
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

import java.util.HashSet;
import java.util.Set;

/**
 * 每个包取字段1组成的字符串集合
 */
@ResponseAnnotation(serviceId = 8, commandIds = "28")
public class StringSetBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Set<String> ids;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 820,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        int size = PacketCodec.readVarint(reader);
        // Because this is a set, repeated values collapse: three packets carrying "a", "b", "a"
        // give ids of size 2. Iteration order does not follow arrival order.
        ids = new HashSet<>(size);
        Packet packet;
        for (int i = 0; i < size; i++) {
            packet = PacketCodec.readPacket(reader);
            ids.add(packet.getString(1));
        }
        return null;
    }

    /**
     * Returns the internal set itself. It is null until parse runs.
     */
    public final Set<String> getIds() {
        return ids;
    }
}
