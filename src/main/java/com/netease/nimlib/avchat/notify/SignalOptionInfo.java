/*
 * Decodes a service 9, command "11" notification whose body is a single keyed packet. The packet
 * is kept whole so callers can look up values by tag through getOptions.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.marshal.Packet;

@ResponseAnnotation(service = 9, command = "11")
public class SignalOptionInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Packet options;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When the patch proxy supports the call, its result is returned and the packet below is
        // not read here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 34, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // readPacket consumes the whole keyed packet in one call. Until then getOptions returns
        // null.
        this.options = PacketCodec.readPacket(reader);
        return null;
    }

    public final Packet getOptions() {
        return this.options;
    }
}
