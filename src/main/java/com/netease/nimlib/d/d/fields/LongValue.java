/*
 * Decodes a service 6, command 23 body as a single long, held until read through getValue.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "23")
public class LongValue extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long value;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If the Robust patch proxy supports this call, its result is returned and value keeps its
        // previous content.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 790,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // The whole body is one long; getValue gives 0 if parse never ran.
        this.value = byteReader.readLong();
        return null;
    }

    public final long getValue() {
        return this.value;
    }
}
