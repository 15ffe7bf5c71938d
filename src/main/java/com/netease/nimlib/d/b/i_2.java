/*
 * Base handler whose b finds the object paired with a response through the shared e_2 singleton. c
 * returns that lookup typed for the caller. a(r, s) passes r.r() and then s along a chain on that
 * object's j(), but only when j() is a com.netease.nimlib.j.j.
 */
package com.netease.nimlib.d.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.j.j;

import java.io.Serializable;

public abstract class i_2 extends a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and not final, so a subclass that overrides this changes what both c and a(r, s) work
     * with.
     */
    public com.netease.nimlib.d.c.a_2 b(com.netease.nimlib.d.d.a_2 r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 666, new Class[]{com.netease.nimlib.d.d.a_2.class}, com.netease.nimlib.d.c.a_2.class);
        return proxy.isSupported ? (com.netease.nimlib.d.c.a_2) proxy.result : com.netease.nimlib.d.e_2.a().a(r);
    }

    public final <T extends com.netease.nimlib.d.c.a_2> T c(com.netease.nimlib.d.d.a_2 r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 667, new Class[]{com.netease.nimlib.d.d.a_2.class}, com.netease.nimlib.d.c.a_2.class);
        // The cast to T is unchecked, so a wrong T fails with ClassCastException where the caller
        // uses the result.
        return proxy.isSupported ? (T) proxy.result : (T) b(r);
    }

    public final void a(com.netease.nimlib.d.d.a_2 r, Serializable s) {
        if (PatchProxy.proxy(new Object[]{r, s}, this, changeQuickRedirect, false, 668, new Class[]{com.netease.nimlib.d.d.a_2.class, Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        com.netease.nimlib.d.c.a_2 handleRequest = b(r);
        // Returns without effect when no object is found, when j() is null, or when j() is another
        // type, and s is dropped in each of these cases.
        if (handleRequest == null || handleRequest.j() == null || !(handleRequest.j() instanceof j)) {
            return;
        }
        ((j) handleRequest.j()).a(r.r()).a(s).b();
    }
}
