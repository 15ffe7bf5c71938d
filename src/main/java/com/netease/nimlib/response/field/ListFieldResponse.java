/*
 * Decodes type 12 replies with value "5" or "6" whose body is a varint count of Property items
 * followed by a long timestamp. Unlike the event lists, it reads the count without first checking
 * how many bytes remain.
 */
package com.netease.nimlib.response.field;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(type = 12, value = {"5", "6"})
public class ListFieldResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Property> items;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 785,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // No availability or sign check comes first: a count of 0 gives an empty list rather than
        // null, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int size = PacketCodec.readVarint(data);
        items = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            items.add(PacketCodec.readPacket(data));
        }
        // The timestamp is read only after every item, so the item loop must consume exactly the
        // encoded items for this long to line up.
        timestamp = data.readLong();
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
