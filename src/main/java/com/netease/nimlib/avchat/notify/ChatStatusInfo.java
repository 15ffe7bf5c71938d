/*
 * Decodes a service 9, command "5" notification holding a UTF-8 content string, a long count, a
 * level byte and an enabled flag, read in that fixed order.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = "5")
public class ChatStatusInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private long count;
    private boolean enabled;
    private byte level;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When the patch proxy handles the call, its result is returned and no field is read here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // Each read advances the same reader, so the sequence string, long, byte, boolean must
        // match the sender. Changing one type would shift everything after it.
        this.content = reader.readString("utf-8");
        this.count = reader.readLong();
        this.level = reader.readByte();
        this.enabled = reader.readBoolean();
        return null;
    }

    public final String getContent() {
        return this.content;
    }

    public final byte getLevel() {
        return this.level;
    }

    public final long getCount() {
        return this.count;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
