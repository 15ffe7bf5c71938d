package com.netease.nimlib.push.packet.c;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers for base-128 varints and for counted lists written through b and read through f.
 */
public final class d {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Writes a collection as a varint count followed by each element; null writes count 0.
     *
     * @param writer the writer
     * @param list   the list
     */
    public static void a(b writer, Collection<?> list) {
        if (!PatchProxy.proxy(new Object[]{writer, list}, null, changeQuickRedirect, true, 2940, new Class[]{b.class, Collection.class}, Void.TYPE).isSupported) {
            if (list == null) {
                writer.b(0);
                return;
            }
            writer.b(list.size());
            // Each element is written in its own form with no type tag: Integer as 4 bytes, Long
            // as 8, Short as 2, Byte as 1, String and byte[] length-prefixed, and nested
            // collections with their own count. The reader must know the element type. Other
            // types, such as Boolean, throw.
            for (Object obj : list) {
                if (obj instanceof Integer) {
                    writer.a(((Integer) obj).intValue());
                } else if (obj instanceof Short) {
                    writer.a(((Short) obj).shortValue());
                } else if (obj instanceof Long) {
                    writer.a(((Long) obj).longValue());
                } else if (obj instanceof String) {
                    writer.a((String) obj);
                } else if (obj instanceof com.netease.nimlib.push.packet.b.b) {
                    writer.a((com.netease.nimlib.push.packet.b.b) obj);
                } else if (obj instanceof Collection) {
                    a(writer, (Collection) obj);
                } else if (obj instanceof byte[]) {
                    writer.b((byte[]) obj);
                } else if (obj instanceof Byte) {
                    writer.a(((Byte) obj).byteValue());
                } else {
                    throw new IllegalArgumentException("unmarshallable type: " + obj.getClass());
                }
            }
        }
    }

    /**
     * Reads a new packet object from the reader.
     *
     * @param reader the reader
     * @return the packet
     */
    public static com.netease.nimlib.push.packet.b.c a(f reader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 2941, new Class[]{f.class}, com.netease.nimlib.push.packet.b.c.class);
        if (proxy.isSupported) {
            return (com.netease.nimlib.push.packet.b.c) proxy.result;
        }
        com.netease.nimlib.push.packet.b.c packet = new com.netease.nimlib.push.packet.b.c();
        reader.a(packet);
        return packet;
    }

    /**
     * Reads a varint count followed by that many UTF-8 strings.
     *
     * @param reader the reader
     * @return the list
     */
    public static List<String> b(f reader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 2942, new Class[]{f.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        int count = c(reader);
        // Every string takes at least its one-byte length prefix, so a count above the remaining
        // bytes cannot be valid. Checking before the ArrayList allocation stops a corrupt count
        // from reserving a huge list.
        if (count < 0 || count > reader.a()) {
            throw new g();
        }
        ArrayList<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(reader.a("utf-8"));
        }
        return list;
    }

    /**
     * Decodes a base-128 varint (low groups first) from the start of the array.
     *
     * @param varBytes the var bytes
     * @return the int
     */
    public static int a(byte[] varBytes) {
        // Reads from index 0 with no bounds check. Example: {0xAC, 0x02} gives 44 + 2 × 128 = 300.
        int len = 0;
        int varint = 0;
        for (int multi = 1; ; multi <<= 7) {
            byte bute = varBytes[len];
            varint += (bute & Byte.MAX_VALUE) * multi;
            len++;
            if ((bute & Byte.MIN_VALUE) == 0) {
                return varint;
            }
        }
    }

    /**
     * Encodes a value as a base-128 varint, low groups first, high bit marking continuation.
     *
     * @param value the value
     * @return the encoded bytes
     */
    public static byte[] a(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 2943, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Four bytes hold 28 payload bits; the result is trimmed to the bytes actually used.
        byte[] encoded = new byte[4];
        int i = 0;
        do {
            // Each byte holds the low 7 bits, and the high bit marks that more bytes follow. 300
            // gives 44 | 128 = 0xAC, then 2 = 0x02. Zero still yields one 0x00 byte because the
            // loop runs once.
            byte digit = (byte) (value % 128);
            value /= 128;
            if (value > 0) {
                digit = (byte) (digit | 128);
            }
            i++;
            encoded[i - 1] = digit;
        } while (value > 0);
        byte[] varint = new byte[i];
        System.arraycopy(encoded, 0, varint, 0, i);
        return varint;
    }

    /**
     * Returns the number of bytes the varint encoding of the value takes.
     *
     * @param value the value
     * @return the int
     */
    public static int b(int value) {
        // Must count the same bytes as a(int): 0 and 127 take 1 byte, while 128 and 300 take 2.
        int i = 0;
        do {
            value /= 128;
            i++;
        } while (value > 0);
        return i;
    }

    /**
     * Reads a base-128 varint from the reader.
     *
     * @param reader the reader
     * @return the int
     */
    public static int c(f reader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 2944, new Class[]{f.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int varint = 0;
        for (int multi = 1; ; multi <<= 7) {
            // Each byte comes through f.c(), so input that ends in the middle of a varint throws
            // g.
            byte bute = reader.c();
            varint += (bute & Byte.MAX_VALUE) * multi;
            if ((bute & Byte.MIN_VALUE) == 0) {
                return varint;
            }
        }
    }
}
