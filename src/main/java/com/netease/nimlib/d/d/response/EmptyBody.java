/*
 * Tagged for service 7, command 21. Its parse has no PatchProxy check, so no patch can take it
 * over, and the reader's position is left unchanged.
 */
package com.netease.nimlib.d.d.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

/**
 * 不解析包体，直接返回null
 */
@ResponseAnnotation(serviceId = 7, commandIds = "21")
public class EmptyBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        return null;
    }
}
