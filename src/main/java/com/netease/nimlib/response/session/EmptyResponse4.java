/*
 * Bound to service 7, command "13"; nothing is read and no state is kept, so an instance behaves
 * the same however many times parse is called.
 */
package com.netease.nimlib.response.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

// empty response
@ResponseAnnotation(service = 7, commands = "13")
public class EmptyResponse4 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyResponse4() {
    }

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        return null; // empty content
    }
}
