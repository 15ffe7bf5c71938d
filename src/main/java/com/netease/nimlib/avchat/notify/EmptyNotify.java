/*
 * Handles service 9 commands "8", "4" and "6", whose bodies carry nothing this class stores. parse
 * reads no bytes and returns null.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = {"8", "4", "6"})
public class EmptyNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        return null;
    }
}
