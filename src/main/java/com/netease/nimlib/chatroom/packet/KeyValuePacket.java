/*
 * Decodes the service 13, command 21 response as two UTF-8 strings read back to back, the first
 * kept as the key and the second as the value.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 13, command = "21")
public class KeyValuePacket extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String value;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If changeQuickRedirect holds a patch for this method, its result is returned and neither
        // field is set here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 463,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        this.key = byteReader.readString("utf-8");
        this.value = byteReader.readString("utf-8");
        return null;
    }

    /**
     * Returns null until parse has read the key.
     */
    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
