/*
 * Decodes a response body declared under service 4, command 14 into three values read in wire
 * order: a string-to-long map kept as headers, a second string-to-long map read through a holder
 * object and kept as counts, then one long kept as the sequence. The getters only hand back what
 * parse stored, so they give null, null and 0 until parse has run.
 */
package com.netease.nimlib.d.d.collections;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.data.StringLongMapHolder;
import com.netease.nimlib.push.packet.data.StringLongMap;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

import java.util.Map;

@ResponseAnnotation(service = 4, commands = "14")
public class CounterSnapshot extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Long> counts;
    private Map<String, Long> headers;
    private long sequence;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // When the Robust patch proxy reports this method as supported, the patched result is
        // returned and none of the fields below are set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 798,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The three reads must keep this order, because each one starts where the previous one
        // stopped on the reader.
        StringLongMap stringLongMap = new StringLongMap();
        byteReader.readMarshallable(stringLongMap);
        this.headers = stringLongMap.map;
        StringLongMapHolder mapHolder = new StringLongMapHolder();
        byteReader.readMarshallable(mapHolder);
        this.counts = mapHolder.getMap();
        this.sequence = byteReader.readLong();
        return null;
    }

    public final Map<String, Long> getHeaders() {
        return this.headers;
    }

    public final Map<String, Long> getCounts() {
        return this.counts;
    }

    public final long getSequence() {
        return this.sequence;
    }
}
