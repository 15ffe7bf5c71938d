/*
 * Decodes a service 9, command "15" notification consisting of a long timestamp followed by a
 * string-to-long extras map.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.marshal.MarshallableMap;

import java.util.Map;

@ResponseAnnotation(service = 9, command = "15")
public class ExtraInfoNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Long> extras;
    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // If the patch proxy supports this call, its result is returned and neither value is read
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 23, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        this.timestamp = reader.readLong();
        // readMarshallable fills a MarshallableMap holder, and its map field is kept. This works
        // only because the timestamp has already been consumed ahead of it.
        MarshallableMap marshallable = new MarshallableMap();
        reader.readMarshallable(marshallable);
        this.extras = marshallable.map;
        return null;
    }

    public final Map<String, Long> getExtras() {
        return this.extras;
    }
}
