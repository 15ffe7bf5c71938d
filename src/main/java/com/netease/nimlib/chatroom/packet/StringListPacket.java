/*
 * Decodes the service 13, command 26 response as a list of strings, reading the whole body with
 * PacketCodec.readStringList and keeping that list for getValues.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

@ResponseAnnotation(service = 13, command = "26")
public class StringListPacket extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> values;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // A patch installed via changeQuickRedirect, when isSupported, returns its own result, and
        // values stays unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 455,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        this.values = PacketCodec.readStringList(byteReader);
        return null;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes to the list show up in
     * this response.
     */
    public final List<String> getValues() {
        return values;
    }
}
