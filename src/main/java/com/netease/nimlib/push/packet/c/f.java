package com.netease.nimlib.push.packet.c;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads little-endian values in the layout b writes. Running out of input, or a length prefix
 * larger than what is left, throws g.
 */
public final class f {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after the no-argument constructor, so every read on such a reader fails.
     */
    protected ByteBuffer a;

    /**
     * Returns the number of bytes left to read.
     *
     * @return the remaining count
     */
    public final int a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.a.limit() - this.a.position();
    }

    /**
     * Creates a little-endian reader over part of an array.
     *
     * @param source the source
     * @param offset the offset
     * @param length the length
     */
    private f(byte[] source, int offset, int length) {
        // wrap keeps the offset as the position and sets the limit to offset + length, without
        // copying. Reads go straight to source, and e relies on position indexing this array.
        this.a = ByteBuffer.wrap(source, offset, length);
        // Must match the order b writes with.
        this.a.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Creates a reader over the whole array.
     *
     * @param bytes the bytes
     */
    public f(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    /**
     * Creates a reader over the remaining bytes of the buffer's backing array.
     *
     * @param byteBuffer the byte buffer
     */
    public f(ByteBuffer byteBuffer) {
        // Needs an accessible backing array, because array() throws for direct or read-only
        // buffers. The given buffer's own position is not moved.
        this(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit() - byteBuffer.position());
    }

    /**
     * Creates a reader without a buffer.
     */
    public f() {
        this.a = null;
    }

    /**
     * Returns a duplicate of the underlying buffer.
     *
     * @return the byte buffer
     */
    public final ByteBuffer b() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2947, new Class[0], ByteBuffer.class);
        // Shares the bytes but has its own position, so reading the duplicate does not advance
        // this reader.
        return proxy.isSupported ? (ByteBuffer) proxy.result : this.a.duplicate();
    }

    /**
     * Reads exactly length bytes into a new array.
     */
    private byte[] a(int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, 2948, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Checked before allocating, so a corrupt or negative length from the varint prefix fails
        // with g instead of allocating a huge array.
        if (length < 0 || length > this.a.remaining()) {
            throw new g();
        }
        try {
            byte[] bytes = new byte[length];
            this.a.get(bytes);
            return bytes;
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Reads a single byte.
     *
     * @return the byte
     */
    public final byte c() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949, new Class[0], Byte.TYPE);
        if (proxy.isSupported) {
            return ((Byte) proxy.result).byteValue();
        }
        try {
            return this.a.get();
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Reads bytes prefixed with their varint length.
     *
     * @return the bytes
     */
    public final byte[] d() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], byte[].class);
        // A 0 prefix, which b writes for null, returns an empty array.
        return proxy.isSupported ? (byte[]) proxy.result : a(d.c(this));
    }

    /**
     * Reads a length-prefixed string in the given charset.
     *
     * @param charsetName the charset name
     * @return the string
     */
    public final String a(String charsetName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charsetName}, this, changeQuickRedirect, false, 2951, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] bytes;
        try {
            bytes = d();
            // An unknown charset name also ends up as g.
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new g();
        }
    }

    /**
     * Reads a 4-byte int.
     *
     * @return the int
     */
    public final int e() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2952, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Reads four bytes, little-endian; if fewer than four are left, it throws g.
            return this.a.getInt();
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Reads a varint.
     *
     * @return the int
     */
    public final int f() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : d.c(this);
    }

    /**
     * Reads an 8-byte long.
     *
     * @return the long
     */
    public final long g() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2954, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            return this.a.getLong();
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Reads an 8-byte long and returns it as a decimal string.
     *
     * @return the string
     */
    public final String h() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2955, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Counterpart of b.b(String): the long comes back as decimal text.
            return String.valueOf(this.a.getLong());
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Reads a 2-byte short.
     *
     * @return the short
     */
    public final short i() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2956, new Class[0], Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        try {
            return this.a.getShort();
        } catch (BufferUnderflowException e) {
            throw new g();
        }
    }

    /**
     * Lets the given object read itself from this reader.
     *
     * @param marshallable the object to fill
     * @return the same object
     */
    public final com.netease.nimlib.push.packet.b.b a(com.netease.nimlib.push.packet.b.b marshallable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marshallable}, this, changeQuickRedirect, false, 2957, new Class[]{com.netease.nimlib.push.packet.b.b.class}, com.netease.nimlib.push.packet.b.b.class);
        if (proxy.isSupported) {
            return (com.netease.nimlib.push.packet.b.b) proxy.result;
        }
        marshallable.a(this);
        return marshallable;
    }

    /**
     * Reads one byte as a boolean; values above zero are true.
     *
     * @return the boolean
     */
    public final boolean j() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2958, new Class[0], Boolean.TYPE);
        // The byte is signed, so 0x80 to 0xFF count as false. b only ever writes 0 or 1.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : c() > 0;
    }

    @Override
    public final String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.a.toString();
    }
}
