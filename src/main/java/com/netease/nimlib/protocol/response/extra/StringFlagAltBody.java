/*
 * Decodes a string read as UTF-8 followed by one boolean. getValue and isFlag return them: null
 * and false before parse has run.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(type = 3, codes = {"105"})
public class StringFlagAltBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    private String value;
    private boolean flag;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and the fields
        // keep their defaults.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 843,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The string is read with an explicit "utf-8" charset, and its bytes come before the
        // boolean, so the two reads must stay in this order.
        value = packet.readString("utf-8");
        flag = packet.readBoolean();
        return null;
    }

    public final String getValue()
    {
        return value;
    }

    public final boolean isFlag()
    {
        return flag;
    }
}
