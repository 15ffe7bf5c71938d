/*
 * Packs a single channel-name string as the body for service 6, command 13. Every other request in
 * this package uses service 9.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class ChannelNameRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelName;

    public ChannelNameRequest(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public final byte getServiceId() {
        return 6;
    }

    @Override
    public final byte getCommandId() {
        return 13;
    }

    @Override
    public final ByteWriter packRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        // The name is the whole body and is written as given, with no check here for null or
        // empty.
        writer.writeString(channelName);
        return writer;
    }
}
