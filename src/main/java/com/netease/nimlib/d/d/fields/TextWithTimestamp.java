/*
 * Decodes a service 6, command 18 body as one packet, keeping the string at tag 2 and the long at
 * tag 4 and dropping every other tag.
 */
package com.netease.nimlib.d.d.fields;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.data.Packet;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 6, commands = "18")
public class TextWithTimestamp extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If the Robust patch proxy supports this call, its result is returned and neither field
        // is set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 787,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        // Unlike the timestamped collection responses, the timestamp here comes from inside the
        // packet, not from a long read after it.
        Packet readPacket = PacketCodec.readPacket(byteReader);
        this.text = readPacket.getString(2);
        this.timestamp = readPacket.getLong(4);
        return null;
    }

    public final String getText() {
        return this.text;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
