/*
 * Binds service 13, command 20 to a response whose parse reads nothing from the reader and returns
 * null, leaving no fields of its own decoded.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 13, command = "20")
public class EmptyPacket20 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // the body is not read
        return null;
    }
}
