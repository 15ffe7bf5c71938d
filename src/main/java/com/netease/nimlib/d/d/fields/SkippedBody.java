/*
 * Accepts a service 6, command 3 body but reads nothing from the reader and stores no state; parse
 * always returns null.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "3")
public class SkippedBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        return null;
    }
}
