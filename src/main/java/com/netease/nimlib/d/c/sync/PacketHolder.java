/*
 * Wraps a prepared Property as a request for service 7, command 1, whose whole body is that
 * Property. setPacket() supplies it, getPacket() returns the same object, and encode() marshals
 * whatever the Property holds at that moment, so changes made after setPacket() still reach the
 * body.
 */
package com.netease.nimlib.d.c.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public class PacketHolder extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property packet;

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        return new ByteWriter().writeMarshallable(this.packet);
    }

    /**
     * 获取构造数据
     *
     * @return 构造数据
     */
    public final Property getPacket() {
        return packet;
    }

    /**
     * 设置构造数据
     *
     * @param packet 构造数据
     */
    public final void setPacket(Property packet) {
        this.packet = packet;
    }

    /**
     * Left overridable so a subclass can send the same body under other ids while encode() stays
     * final.
     */
    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }
}
