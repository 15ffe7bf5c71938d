/*
 * Decodes type 14 replies with value "3" or "4" as a list of strings read by
 * PacketCodec.readStringList. getNames() hands callers a separate ArrayList copy, so they cannot
 * alter the stored list.
 */
package com.netease.nimlib.response.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(type = 14, value = {"3", "4"})
public class StringListResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> names;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 781,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The stored list is whatever the codec returns, so getNames() can give null if the codec
        // does.
        names = PacketCodec.readStringList(data);
        return null;
    }

    // Copies the names into a new ArrayList sized to match on each call; it returns null when
    // parse() has not run or produced no list.
    public final ArrayList<String> getNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782,
                new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (names == null) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>(names.size());
        results.addAll(names);
        return results;
    }
}
