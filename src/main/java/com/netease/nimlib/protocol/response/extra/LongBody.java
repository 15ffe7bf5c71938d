/*
 * Decodes a body holding a single long for the type and code in the annotation. parse stores the
 * number in value and returns null.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(type = 5, codes = "2")
public class LongBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    private long value;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and value keeps
        // its default of 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 846,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // Consumes the bytes of one long and leaves any later bytes unread.
        this.value = packet.readLong();
        return null;
    }

}
