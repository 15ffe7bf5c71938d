/*
 * Decodes the service 13, command 3 response as an int followed by a UTF-8 string, keeping both
 * for the two getters. The two reads run in that fixed order, so swapping them would misread the
 * body.
 */
package com.netease.nimlib.chatroom.packet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 13, command = "3")
public class CountTextPacket extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int count;
    private String text;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // When changeQuickRedirect holds a patch for this method, PatchProxy runs it, isSupported
        // is true, and that ByteReader result is returned instead of decoding below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 461,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        this.count = byteReader.readInt();
        this.text = byteReader.readString("utf-8");
        return null;
    }

    /**
     * Returns 0 until parse has filled the field.
     */
    public final int getCount() {
        return count;
    }

    public final String getText() {
        return text;
    }
}
