/*
 * Supplies the fresh heap buffer that the packet writer starts from; the writer sets little-endian
 * order on it and grows it once it fills.
 */
package com.netease.nimlib.push.packet.c;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;

public final class a {
    public static ChangeQuickRedirect changeQuickRedirect;
    static a a = new a();

    /**
     * Allocates a new 1 KB buffer.
     *
     * @return the buffer
     */
    public static ByteBuffer a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2923, new Class[0], ByteBuffer.class);
        // When a patch handles the call, its buffer is returned instead; otherwise 1024 bytes, so
        // a small overflow in the writer grows it to 2048.
        return proxy.isSupported ? (ByteBuffer)proxy.result : ByteBuffer.allocate(1024);
    }
}
