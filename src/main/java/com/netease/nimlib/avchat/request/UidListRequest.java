/*
 * Packs a channel name followed by a collection of long uids for service 9, command 16. Both
 * fields are final and set once in the constructor.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public final class UidListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final List<Long> uids;
    private final String channelName;      //频道名称

    public UidListRequest(String channel, List<Long> uids) {
        this.uids = uids;
        this.channelName = channel;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 16;
    }

    @Override
    public final ByteWriter packRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        writer.writeString(channelName);
        // The uids go through PacketCodec.writeCollection, the same helper AccountListRequest uses
        // for its account strings, so both lists share the codec's collection encoding.
        PacketCodec.writeCollection(writer,uids);
        return writer;
    }
}
