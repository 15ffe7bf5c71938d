/*
 * Sends a Packet under service 0x8, using command 0x13 when the constructor flag is true and 0x14
 * when it is false. The flag is fixed at construction, while the packet is supplied separately
 * through setPacket. It must be set before packRequest, since the constructor leaves the packet
 * null.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class PacketFlagRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet;
    private boolean enabled;

    public PacketFlagRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 757, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // Writes whatever packet was last given to setPacket. The body carries nothing of enabled,
        // which only selects the command id.
        byteWriter.putPacket(packet);
        return byteWriter;
    }

    @Override
    public final byte getCommandId() {
        if (enabled) {
            return 0x13;
        } else {
            return 0x14;
        }
    }

    public final void setPacket(Packet packet) {
        this.packet = packet;
    }

    @Override
    public final byte getServiceId() {
        return 0x8;
    }
}
