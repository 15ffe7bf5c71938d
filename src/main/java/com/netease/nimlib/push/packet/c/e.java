package com.netease.nimlib.push.packet.c;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Inflater;

public final class e {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the uncompressed length, then inflates the reader's remaining bytes.
     *
     * @param reader the reader
     * @return the inflated buffer, ready for reading
     * @throws g if the length is invalid or inflating fails
     */
    public static ByteBuffer a(f reader) throws g {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 2945, new Class[]{f.class}, ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        int length = reader.e();
        // Rejects negative lengths and anything from 10 MB (10 × 1024 × 1024) up before the output
        // is allocated.
        if (length < 0 || length >= 10485760) {
            throw new g("invalid uncompress len:" + length);
        }
        Inflater inflater = new Inflater();
        try {
            ByteBuffer output = ByteBuffer.allocate(length);
            ByteBuffer input = reader.b();
            // The reader's buffer wraps its array with the offset kept in position, so position
            // and limit index the array directly.
            inflater.setInput(input.array(), input.position(), input.limit() - input.position());
            ((Buffer) output).position(inflater.inflate(output.array()));
            ((Buffer) output).flip();
            return output;
        } catch (Exception e) {
            throw new g("uncompress error");
        } finally {
            inflater.end();
        }
    }
}
