/*
 * Accepts a service 3, command 1 body without reading any bytes and keeps no state; parse always
 * returns null.
 */
package com.netease.nimlib.d.d.skipped;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 3, commands = "1")
public class NoOpBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        return null;
    }
}
