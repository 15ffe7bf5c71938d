/*
 * Turns a no-disturb config into a Packet of six numbered entries once, in the constructor, and
 * sends that packet as the body under service 0x3, command 0xd. packRequest reuses the prebuilt
 * packet, so it sends the config values as they were read at construction. getConfig hands back
 * the config object that was passed in.
 */
package com.netease.nimlib.internal.request.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.internal.NoDisturbConfigImpl;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class NoDisturbConfigRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private NoDisturbConfigImpl config;
    private Packet packet;

    public NoDisturbConfigRequest(NoDisturbConfigImpl config) {
        // The config must not be null, since the constructor calls its getters right away.
        this.config = config;

        packet = new Packet();
        // Booleans become 2 or 1 rather than true or false: all-day maps to 2 on tag 1, and tag 2
        // is 2 when the config is not open. Example: an all-day, open config gives tag 1 = 2 and
        // tag 2 = 1.
        packet.put(1, config.getAllDay() ? 2 : 1);
        packet.put(2, !config.isOpen() ? 2 : 1);
        // Tags 3 to 6 carry the start hour, start minute, stop hour and stop minute as returned by
        // the config getters.
        packet.put(3, config.getStartHour());
        packet.put(4, config.getStartMinute());
        packet.put(5, config.getStopHour());
        packet.put(6, config.getStopMinute());
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 764, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.putPacket(packet);
        return byteWriter;
    }

    public final NoDisturbConfigImpl getConfig() {
        return this.config;
    }

    @Override
    public final byte getServiceId() {
        return 0x3;
    }

    @Override
    public final byte getCommandId() {
        return 0xd;
    }
}
