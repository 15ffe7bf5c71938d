/*
 * Maps service 13, command 12 to a response whose parse consumes nothing from the reader and
 * returns null, so it decodes no fields of its own.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 13, command = "12")
public class EmptyPacket12 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // the body is not read
        return null;
    }
}
