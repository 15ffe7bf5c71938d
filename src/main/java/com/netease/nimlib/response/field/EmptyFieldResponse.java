/*
 * Covers the type 12 replies with value "1", "2" or "3", which have no body; parse() reads
 * nothing, and callers rely only on the inherited packet status.
 */
package com.netease.nimlib.response.field;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(type = 12, value = {"1", "2", "3"})
public class EmptyFieldResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        // The reader is left untouched, and null is returned as in the other subclasses.
        return null;
    }
}
