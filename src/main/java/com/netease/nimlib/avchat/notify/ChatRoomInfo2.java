/*
 * Decodes a service 9, command "9" notification made of a UTF-8 label, one byte code and a long
 * time, stored for the getters.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = "9")
public class ChatRoomInfo2 extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte code2;
    private String label;
    private long time;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // If the patch proxy reports support, its result is returned and label, code2 and time
        // stay unset here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // The layout is positional and the string comes first, so the byte and the long line up
        // only once the label is fully consumed.
        this.label = reader.readString("utf-8");
        this.code2 = reader.readByte();
        this.time = reader.readLong();
        return null;
    }

    public final String getLabel() {
        return this.label;
    }

    public final byte getCode2() {
        return this.code2;
    }

    public final long getTime() {
        return this.time;
    }
}
