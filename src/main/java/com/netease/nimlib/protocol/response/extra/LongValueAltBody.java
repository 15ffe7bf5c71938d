/*
 * Decodes a body holding a single long for type 3, code 10. parse stores it in value, and getValue
 * returns it, 0 before parse has run.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(type = 3, codes = "10")
public class LongValueAltBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    private long value;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and value stays
        // unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 850,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // Consumes the bytes of one long and leaves any later bytes unread.
        this.value = packet.readLong();
        return null;
    }

    public final long getValue()
    {
        return value;
    }
}
