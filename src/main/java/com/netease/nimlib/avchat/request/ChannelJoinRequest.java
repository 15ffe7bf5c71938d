/*
 * Packs a channel join request for service 9, command 4 in a fixed order: channel name, uid, type
 * byte, record flag, ext. The constructor's enable argument is what becomes the record boolean.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class ChannelJoinRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String channel;
    private byte type;
    private long uid;
    private boolean record;
    private String ext;

    public ChannelJoinRequest(String channel, byte type, long uid, boolean enable, String ext) {
        this.channel = channel;
        this.type = type;
        this.uid = uid;
        this.record = enable;
        this.ext = ext;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 4;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hot-fix hook: a loaded patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // The write order differs from the constructor's parameter order, since uid goes before
        // type here. Keep these writes as they are rather than matching the constructor.
        ByteWriter writer = new ByteWriter();
        writer.writeString(channel);
        writer.writeLong(uid);
        writer.writeByte(type);
        // The record flag is sent through writeBoolean, unlike ChannelCallRequest, which puts it
        // into a Packet tag as 1 or 0.
        writer.writeBoolean(record);
        writer.writeString(ext);
        return writer;
    }
}
