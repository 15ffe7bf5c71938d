/*
 * Defines the shared base for decoded server replies: a subclass reads its own body in parse(),
 * while this class exposes status, flags and type from the attached Packet. Callers attach the
 * packet with setPacket() or obtain one through Builder.create(), then ask isValid(), isStatusOk()
 * or isAckOk() to judge the reply. Every non-trivial method first asks PatchProxy whether an
 * installed patch supplies the result, and falls through to the plain logic when the proxy result
 * is not supported. With no packet attached, the checks return false and the getters fall back to
 * fixed defaults.
 */
package com.netease.nimlib.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;

public abstract class PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Header of the reply; it may be null, and every accessor below checks for that before reading
     * it.
     */
    protected Packet packet;

    /**
     * Stored and returned as set; nothing in this class reads it when judging status, which comes
     * from the packet instead.
     */
    protected int code;

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int count;

        public Packet packet;

        public ByteReader frame;

        /**
         * Returns null for a null packet; otherwise the builder holds the object returned by
         * packet.copy() with the given flags, so the caller's packet is never the one changed.
         * count and frame are left at their defaults.
         */
        public static Builder create(Packet packet, short flags) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{packet, new Short(flags)}, null,
                    changeQuickRedirect, true, 775, new Class[]{Packet.class, short.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            if (packet != null) {
                Builder builder = new Builder();
                builder.packet = packet.copy();
                builder.packet.setFlags(flags);
                return builder;
            }
            return null;
        }

    }

    public final Packet getPacket() {
        return packet;
    }

    public final void setPacket(Packet packet) {
        this.packet = packet;
    }

    public final boolean isValid() {
        // hotfix hook: an installed patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 769,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A subclass that overrides shouldRetry() to return true makes the reply valid even when
        // the status is not 200; with the default false, a 404 status gives false.
        return shouldRetry() || isStatusOk();
    }

    public boolean shouldRetry() {
        return false;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isStatusOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 770,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (packet != null) {
            // Only the exact status 200 counts as OK, so 201 or any other code gives false.
            return packet.getStatus() == 200;
        }
        return false;
    }

    public final boolean isAckOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (packet != null) {
            // Any nonzero flag value, for example 1, makes the ack check fail.
            return packet.getFlags() == 0;
        }
        return false;
    }

    public final short getStatusFlags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772,
                new Class[0], short.class);
        if (result.isSupported) {
            return (Short) result.result;
        }
        if (packet != null) {
            return packet.getFlags();
        }
        return 0;
    }

    public final byte getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773,
                new Class[0], byte.class);
        if (result.isSupported) {
            return (Byte) result.result;
        }
        if (packet != null) {
            return packet.getType();
        }
        return 0;
    }

    public final short getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774,
                new Class[0], short.class);
        if (result.isSupported) {
            return (Short) result.result;
        }
        if (packet != null) {
            return packet.getStatus();
        }
        // Without a packet the status is reported as 500, while isStatusOk() gives false and
        // getType() and getStatusFlags() give 0 for the same case.
        return 500;
    }

    /**
     * Reads this reply's body from data; every subclass here returns null after reading, and
     * decoding errors propagate to the caller.
     */
    public abstract ByteReader parse(ByteReader data) throws Exception;

}
