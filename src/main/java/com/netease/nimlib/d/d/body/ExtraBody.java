/*
 * Decodes the service 8, command 33 response as a Header. parse builds a Header with a byte
 * argument of 0, lets the reader fill it via readMarshallable, and getHeader then exposes it.
 */
package com.netease.nimlib.d.d.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.model.Header;

@ResponseAnnotation(serviceId = 8, commandIds = "33")
public class ExtraBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Header header;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 823,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // readMarshallable is handed an existing object to populate, so the Header must be built
        // first.
        header = new Header((byte) 0);
        reader.readMarshallable(header);
        return null;
    }

    /**
     * Null until parse has run, or when a patch under index 823 took over parse.
     */
    public final Header getHeader() {
        return header;
    }
}
