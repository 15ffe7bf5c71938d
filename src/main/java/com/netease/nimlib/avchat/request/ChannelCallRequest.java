/*
 * Packs a channel call request for service 9, command 14. The body is the channel name, a Packet
 * whose tag 1 holds the record flag as 1 or 0, and an ext string. A sent flag starts false and is
 * set through markSent for callers to check with isSent; packing does not touch it.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;

public final class ChannelCallRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channelName;
    private boolean record;
    private boolean sent;
    private String ext;

    public ChannelCallRequest(String channelName, boolean enable, String ext) {
        this.channelName = channelName;
        // The constructor's enable argument is stored as the record flag.
        this.record = enable;
        this.sent = false;
        this.ext = ext;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 14;
    }

    @Override
    public final ByteWriter packRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        writer.writeString(channelName);
        Packet packet = new Packet();
        // A record value of true gives 1 under tag 1 and false gives 0; the tag is written in both
        // cases.
        packet.put(1, record ? 1 : 0);
        writer.writeMarshallable(packet);
        writer.writeString(ext);
        return writer;
    }

    public final void markSent() {
        this.sent = true;
    }

    public final boolean isSent() {
        return sent;
    }

}
