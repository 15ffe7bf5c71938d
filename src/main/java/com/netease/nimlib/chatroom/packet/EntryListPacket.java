/*
 * Decodes the service 13, command 22 response: a varint count of groups, each holding a varint
 * count of UTF-8 key/value pairs. The nested loops flatten every pair into one list in wire order,
 * which getEntries returns.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;

@ResponseAnnotation(service = 13, command = "22")
public class EntryListPacket extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<Entry<String, String>> entries;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A patch installed in changeQuickRedirect takes over the parse when isSupported is true,
        // and entries is then left unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 462,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        int count0 = PacketCodec.readVarint(byteReader);
        // Capacity is the group count, not the pair count, so the list grows as needed: 2 groups
        // holding 1 and 2 pairs give 3 entries. A zero count leaves an empty list.
        this.entries = new ArrayList<>(count0);
        // every group carries its own key/value pairs; all of them go into one flat list
        for (int i = 0; i < count0; i++) {
            int count1 = byteReader.readVarint();
            for (int j = 0; j < count1; j++) {
                String key = byteReader.readString("utf-8");
                String value = byteReader.readString("utf-8");
                this.entries.add(new Entry<>(key, value));
            }
        }
        return null;
    }

    public final ArrayList<Entry<String, String>> getEntries() {
        return entries;
    }
}
