package com.netease.nimlib.push.packet.c;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Appends little-endian values to a growing buffer. Each write first reserves space through
 * c(int); a write that would pass the cap throws c, and the bytes from earlier writes stay in
 * place.
 */
public final class b {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Maximum capacity the buffer may grow to (1 MB). */
    private int b = 1048576;
    /**
     * Its position is the written size. Growing swaps in a new buffer, so never hold on to this
     * field across writes.
     */
    private ByteBuffer a_4;

    /**
     * Creates a little-endian writer.
     */
    public b() {
        this.a_4 = a.a();
        // Must match the little-endian order f reads with; a ByteBuffer starts out big-endian.
        this.a_4.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Returns the number of bytes written so far.
     *
     * @return the written size
     */
    public final int a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.a_4.position();
    }

    /**
     * Returns a flipped duplicate of the written data, ready for reading.
     *
     * @return the byte buffer
     */
    public final ByteBuffer b() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2925, new Class[0], ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        // The duplicate has its own position and limit, so flipping it leaves this writer free to
        // keep appending.
        ByteBuffer duplicate = this.a_4.duplicate();
        ((Buffer) duplicate).flip();
        return duplicate;
    }

    /**
     * Writes raw bytes.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(byte[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2926, new Class[]{byte[].class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            // Reserving first grows the buffer; put alone would overflow at the current capacity.
            // An overflow that still happens, above the cap, becomes c.
            c(value.length);
            this.a_4.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Writes a single byte.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(byte value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value)}, this, changeQuickRedirect, false, 2927, new Class[]{byte.class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            c(1);
            this.a_4.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Writes a string as length-prefixed UTF-8; a null or empty string writes length 0.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2928, new Class[]{String.class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            // Null and empty both write a single 0 byte, so either one reads back as an empty
            // string.
            return b(TextUtils.isEmpty(value) ? null : value.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new c();
        }
    }

    /**
     * Writes a 4-byte int.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 2929, new Class[]{Integer.TYPE}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            c(4);
            this.a_4.putInt(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Writes a varint.
     *
     * @param varint the varint
     * @return this writer
     */
    public final b b(int varint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(varint)}, this, changeQuickRedirect, false, 2930, new Class[]{Integer.TYPE}, b.class);
        // No length prefix is written, only the varint bytes. For example, 300 writes 0xAC 0x02.
        return proxy.isSupported ? (b) proxy.result : a(d.a(varint));
    }

    /**
     * Writes a boolean as one byte.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2931, new Class[]{Boolean.TYPE}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            c(1);
            this.a_4.put((byte) (value ? 1 : 0));
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Writes an 8-byte long.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 2932, new Class[]{Long.TYPE}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            c(8);
            this.a_4.putLong(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Parses a decimal string and writes it as a long.
     *
     * @param value the value
     * @return this writer
     */
    public final b b(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2933, new Class[]{String.class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            // Null, non-decimal text and values outside the long range all throw here and leave as
            // c.
            a(Long.valueOf(value).longValue());
            return this;
        } catch (Exception e) {
            throw new c();
        }
    }

    /**
     * Writes a 2-byte short.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(short value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Short(value)}, this, changeQuickRedirect, false, 2934, new Class[]{Short.TYPE}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            c(2);
            this.a_4.putShort(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Writes bytes prefixed with their varint length; null writes length 0.
     *
     * @param value the value
     * @return this writer
     */
    public final b b(byte[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2935, new Class[]{byte[].class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            if (value == null) {
                // A null array writes one 0 byte and reads back as an empty array.
                return b(0);
            }
            if (value.length > 2147483645) {
                throw new c();
            }
            // Prefix and payload are reserved together so both puts land in the same buffer. A
            // 200-byte array needs 2 prefix bytes (0xC8 0x01), so 202 bytes are reserved.
            c(d.b(value.length) + value.length);
            this.a_4.put(d.a(value.length));
            this.a_4.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Lets the given object write itself into this writer.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(com.netease.nimlib.push.packet.b.b value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2936, new Class[]{com.netease.nimlib.push.packet.b.b.class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        value.a(this);
        return this;
    }

    /**
     * Writes the remaining bytes of the given buffer.
     *
     * @param value the value
     * @return this writer
     */
    public final b a(ByteBuffer value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2937, new Class[]{ByteBuffer.class}, b.class);
        if (proxy.isSupported) {
            return (b) proxy.result;
        }
        try {
            // put consumes the source, leaving its position at its limit. Pass a duplicate if the
            // source must stay readable.
            c(value.remaining());
            this.a_4.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new c();
        }
    }

    /**
     * Grows the buffer so that the given number of bytes fit, doubling at least, up to the maximum capacity.
     */
    private void c(int capacity) throws BufferOverflowException {
        // The required size is position plus the argument, since capacity minus remaining equals
        // the position while writing. Example: capacity 1024, position 1000 and a need of 100
        // require 1124; doubling gives 2048, so 2048 is allocated, never more than b.
        if (!PatchProxy.proxy(new Object[]{new Integer(capacity)}, this, changeQuickRedirect, false, 2938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.a_4.remaining() < capacity) {
            // Requests beyond the cap throw BufferOverflowException, which each writing method
            // turns into c.
            if ((this.a_4.capacity() + capacity) - this.a_4.remaining() > this.b) {
                throw new BufferOverflowException();
            }
            ByteBuffer grown = ByteBuffer.allocate(Math.min(Math.max((this.a_4.capacity() + capacity) - this.a_4.remaining(), this.a_4.capacity() << 1), this.b));
            // Keeps little-endian order in the replacement buffer.
            grown.order(this.a_4.order());
            ((Buffer) this.a_4).flip();
            grown.put(this.a_4);
            this.a_4 = grown;
        }
    }

    @Override
    public final String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2939, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.a_4.toString() + " Size " + this.a_4.position();
    }
}
