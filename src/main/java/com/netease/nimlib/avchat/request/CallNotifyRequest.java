/*
 * Builds the body of a call notification for service 9, command 1. The body holds the call type,
 * the target accounts, two string fields, a tagged Packet of push options and an ext string. The
 * getters expose the constructor arguments. markSent and isSent keep a flag that callers set once
 * the request has gone out; packRequest neither reads nor changes it.
 */
package com.netease.nimlib.avchat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.marshal.Packet;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.List;

public final class CallNotifyRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> accounts;
    private byte type;

    private AVChatNotifyOption notifyOption;

    /**
     * Starts false and only markSent changes it; nothing sets it back to false.
     */
    private boolean sent = false;

    private String ext;

    public CallNotifyRequest(List<String> accounts, byte type, AVChatNotifyOption option, String ext) {
        this.accounts = accounts;
        this.type = type;
        this.notifyOption = option;
        this.ext = ext;
    }

    public final List<String> getAccounts() {
        return accounts;
    }

    public final byte getType() {
        return type;
    }

    public final AVChatNotifyOption getNotifyOption() {
        return notifyOption;
    }

    @Override
    public final byte getCommandId() {
        return 1;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final ByteWriter packRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        writer.writeByte(type);
        PacketCodec.writeCollection(writer, accounts);
        // Both string fields below come from this one local, so they always carry the same value.
        String name = "";
        writer.writeString(name);
        writer.writeString(name);

        // The Packet is written even when notifyOption is null, with no tags in it, so the body
        // keeps the same layout with or without options.
        Packet packet = new Packet();
        if (notifyOption != null) {
            // Booleans are sent as 1 or 0. For example, apnsInuse true with apnsBadge false puts 1
            // under tag 1 and 0 under tag 2. Tag 8 is never set.
            packet.put(1, notifyOption.apnsInuse ? 1 : 0);
            packet.put(2, notifyOption.apnsBadge ? 1 : 0);
            packet.put(3, notifyOption.apnsWithPrefix ? 1 : 0);
            packet.put(4, notifyOption.apnsContent);
            packet.put(5, notifyOption.extendMessage);
            packet.put(6, notifyOption.apnsPayload);
            packet.put(7, notifyOption.pushSound);
            packet.put(9, notifyOption.forceKeepCalling? 1:0);
            // Tag 10 is always 1 whenever options are present.
            packet.put(10, 1);
        }
        writer.writeMarshallable(packet);
        writer.writeString(ext);

        return writer;
    }

    public final void markSent() {
        sent = true;
    }

    public final boolean isSent() {
        return sent;
    }

}
