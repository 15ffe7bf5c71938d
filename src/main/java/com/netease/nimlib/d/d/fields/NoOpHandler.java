/*
 * Accepts a service 6, command 15 body without reading any bytes from it; parse always returns
 * null and keeps no state.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "15")
public class NoOpHandler extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        return null;
    }
}
