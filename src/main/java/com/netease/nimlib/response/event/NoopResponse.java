/*
 * Handles the type 14, value "5" reply, which has no body to decode; only the inherited packet
 * status and flags carry information.
 */
package com.netease.nimlib.response.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(type = 14, value = "5")
public class NoopResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        // Reads nothing from data, so any bytes present are left in the reader.
        return null;
    }

}
