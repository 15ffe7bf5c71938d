/*
 * Hands out short ids from one shared counter, keeping request ids and other ids in separate
 * ranges. When the bumped value leaves the caller's range, reserveId resets the counter by
 * compare-and-set.
 */
package com.netease.nimlib.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShortIdGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 1, so the first id is 2; both kinds share it, so a non-request call after request
     * ids jumps it to 1000, and the next request call resets it to 2.
     */
    private static AtomicInteger sequence = new AtomicInteger(1);

    // Request ids stay below 1000, all others in [1000, 32767]; the counter wraps when it leaves the range
    public static short nextShortId(boolean isReq) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isReq ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 767, new Class[]{Boolean.TYPE}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        int nextId = sequence.addAndGet(1);
        if (isReq && nextId >= 1000) {
            return reserveId(nextId, (short) 2, true);
        }
        if (!isReq && (nextId < 1000 || nextId > 32767)) {
            return reserveId(nextId, (short) 1000, false);
        }
        return (short) nextId;
    }

    private static short reserveId(int expect, short newValue, boolean isReq) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(expect), Short.valueOf(newValue), Byte.valueOf(isReq ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 768, new Class[]{Integer.TYPE, Short.TYPE, Boolean.TYPE}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        // Succeeds only if no other thread moved the counter since addAndGet returned expect, e.g.
        // 32768 becomes 1000; otherwise a fresh id is drawn through nextShortId.
        if (sequence.compareAndSet(expect, newValue)) {
            return newValue;
        }
        return nextShortId(isReq);
    }
}
