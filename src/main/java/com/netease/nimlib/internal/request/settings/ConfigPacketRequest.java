/*
 * Wraps a caller-built Packet and sends it as the request body under service 0x3, command 0x0f.
 * The constructor stores the packet by reference and getPacket exposes it, so the caller and this
 * request share one object.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class ConfigPacketRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This field is package-private rather than private, so other classes in this package can
     * reach the packet directly.
     */
    Packet packet;

    public ConfigPacketRequest(Packet packet) {
        this.packet = packet;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 765, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // Nothing is added around the packet; the body is exactly what putPacket writes for it.
        byteWriter.putPacket(packet);
        return byteWriter;
    }

    public final Packet getPacket() {
        return packet;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0x0f;
    }
}
