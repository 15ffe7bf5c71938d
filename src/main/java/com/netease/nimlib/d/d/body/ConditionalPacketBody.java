/*
 * Decodes the service 8, command 13 response. It reads one Packet into packet8 only when the
 * status allows a body, and it marks the response as one to retry.
 */
package com.netease.nimlib.d.d.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;

@ResponseAnnotation(serviceId = 8, commandIds = "13")
public class ConditionalPacketBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet8;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // A patch reporting isSupported under index 827 replaces the whole parse, including the
        // status check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 827,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // 仅在状态码808或成功时才有包体
        if (getStatus() == 808 || isStatusOk()) {
            packet8 = PacketCodec.readPacket(reader);
        }
        return null;
    }

    /**
     * For any status other than 808 or an accepted one the read is skipped, so this returns null
     * and callers must check for it.
     */
    public final Packet getPacket8() {
        return packet8;
    }

    @Override
    public final boolean shouldRetry() {
        return true;
    }
}
