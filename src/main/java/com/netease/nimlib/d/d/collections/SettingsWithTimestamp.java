/*
 * Decodes a service 4, command 7 body into a do-not-disturb config built from the int tags of one
 * packet, then reads a long timestamp that follows the packet on the wire.
 */
package com.netease.nimlib.d.d.collections;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.internal.NoDisturbConfigImpl;
import com.netease.nimlib.push.packet.data.Packet;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 4, commands = "7")
public class SettingsWithTimestamp extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NoDisturbConfigImpl settings;
    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader byteReader) throws Exception {
        // If the Robust patch proxy supports this call, its result is returned and settings stays
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteReader}, this, changeQuickRedirect, false, 795,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (proxyResult.isSupported) {
            return (ByteReader) proxyResult.result;
        }
        this.settings = new NoDisturbConfigImpl();
        Packet readPacket = PacketCodec.readPacket(byteReader);
        // All-day is true only when tag 1 equals 2, so a value of 0 or 1 gives false; open is true
        // only when tag 2 equals 1.
        this.settings.setAllDay(readPacket.getInt(1) == 2);
        this.settings.setOpen(readPacket.getInt(2) == 1);
        // Tags 3 to 6 are copied unchanged as start hour, start minute, stop hour and stop minute;
        // no range check is made, so a value such as 25 is stored as is.
        this.settings.setStartHour(readPacket.getInt(3));
        this.settings.setStartMinute(readPacket.getInt(4));
        this.settings.setStopHour(readPacket.getInt(5));
        this.settings.setStopMinute(readPacket.getInt(6));
        // The timestamp is read only after the whole packet has been consumed, matching its place
        // after the packet on the wire.
        this.timestamp = byteReader.readLong();
        return null;
    }

    public final NoDisturbConfigImpl getSettings() {
        return this.settings;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
