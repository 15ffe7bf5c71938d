/*
 * Builds the table that pairs each response class with its handler. a() submits one job to the
 * executor from the shared e_2 singleton, and that job calls the inherited a(Class, handler) once
 * per response class. Each class is paired with a new handler object, with one object reused
 * across several related classes, or with null. Handlers from the plugin registry are added
 * partway through the built-in list. The single instance is kept by the nested holder class a.
 */
package com.netease.nimlib.d.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.d.b.h.c;
import com.netease.nimlib.d.b.h.j;
import com.netease.nimlib.d.b.h.k;
import com.netease.nimlib.response.event.f;
import com.netease.nimlib.d.d.collections.g;
import com.netease.nimlib.d.d.response.h;
import com.netease.nimlib.d.d.response.i;
import com.netease.nimlib.d.d.response.l;
import com.netease.nimlib.d.d.response.m;
import com.netease.nimlib.d.d.response.p;
import com.netease.nimlib.d.d.response.q;
import com.netease.nimlib.d.d.response.r;
import com.netease.nimlib.d.d.body.n;
import com.netease.nimlib.d.d.body.o;
import com.netease.nimlib.d.d.body.s;
import com.netease.nimlib.d.d.body.t;
import com.netease.nimlib.d.d.body.u;
import com.netease.nimlib.push.a.a.d;
import com.netease.nimlib.push.a.c.b;

import java.util.Map;

/**
 * Final subclass of e_2 whose only override fills the handler table that a(Class, handler)
 * maintains in the base class.
 */
public final class g_2 extends e_2 {
    /**
     * Patch redirect passed to the PatchProxy check at the start of each method declared directly
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, like the holder field a.a that keeps the one instance created in this file.
     */
    g_2() {
    }

    @Override
    public final void a() {
        // When PatchProxy reports this call as handled, nothing is submitted, so none of the
        // registrations below take place.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handlers are registered on a background executor.
        com.netease.nimlib.d.e_2.a().b().execute(new Runnable() {
            // The anonymous job has its own patch redirect, separate from the field of the
            // enclosing class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                // A handled result here skips the whole registration pass, including the plugin
                // entries and the closing log line.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // These calls run on the executor after a() has returned. A lookup made right
                // after a() may therefore find no handler for any class here until the closing log
                // line has been written.
                g_2.this.a(b.class, new com.netease.nimlib.push.a.a.b(false));
                g_2.this.a(g.class, new com.netease.nimlib.d.b.d.a());
                g_2.this.a(com.netease.nimlib.d.d.g.b.class, new com.netease.nimlib.d.b.g.a());
                g_2.this.a(com.netease.nimlib.push.a.c.g.class, new com.netease.nimlib.push.a.a.e(false));
                g_2.this.a(com.netease.nimlib.push.a.c.e.class, new d(false));
                g_2.this.a(com.netease.nimlib.d.d.h.d.class, new c());
                g_2.this.a(l.class, new com.netease.nimlib.d.b.h.e());
                // One handler object serves the six classes below. Any state it keeps is shared
                // among those response types, and giving one of them a fresh instance would split
                // that state.
                com.netease.nimlib.d.b.a.a sharedHandler = new com.netease.nimlib.d.b.a.a();
                g_2.this.a(com.netease.nimlib.d.d.a.c.class, sharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.d.class, sharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.a.class, sharedHandler);
                g_2.this.a(f.class, sharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.b.class, sharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.e.class, sharedHandler);
                // The same sharing applies here. This single object receives the three classes
                // below.
                com.netease.nimlib.d.b.h.g combinedHandler = new com.netease.nimlib.d.b.h.g();
                g_2.this.a(com.netease.nimlib.d.d.e.e.class, combinedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.a.class, combinedHandler);
                g_2.this.a(i.class, combinedHandler);
                // Both of the next classes go to the same k instance.
                k pairedHandler = new k();
                g_2.this.a(r.class, pairedHandler);
                g_2.this.a(s.class, pairedHandler);
                g_2.this.a(q.class, new j());
                com.netease.nimlib.d.b.h.i linkedHandler = new com.netease.nimlib.d.b.h.i();
                g_2.this.a(p.class, linkedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.f.class, linkedHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.p.class, new com.netease.nimlib.d.b.h.l());
                // This class is passed with null instead of a handler object, as are several later
                // ones. The class key still goes through a like every other entry.
                g_2.this.a(com.netease.nimlib.d.d.i.a.class, null);
                g_2.this.a(n.class, null);
                g_2.this.a(o.class, null);
                // From here on, each named local holds one handler that is registered for every
                // class listed directly after it.
                com.netease.nimlib.d.b.h.a mergedHandler = new com.netease.nimlib.d.b.h.a();
                g_2.this.a(com.netease.nimlib.d.d.h.b.class, mergedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.a.class, mergedHandler);
                com.netease.nimlib.d.b.h.d groupedHandler = new com.netease.nimlib.d.b.h.d();
                g_2.this.a(m.class, groupedHandler);
                g_2.this.a(h.class, groupedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.n.class, groupedHandler);
                com.netease.nimlib.d.b.h.f batchHandler = new com.netease.nimlib.d.b.h.f();
                g_2.this.a(com.netease.nimlib.d.d.h.k.class, batchHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.j.class, batchHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.o.class, batchHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.b.class, new com.netease.nimlib.d.b.i.a());
                g_2.this.a(t.class, new com.netease.nimlib.d.b.i.l());
                g_2.this.a(com.netease.nimlib.d.d.i.l.class, new com.netease.nimlib.d.b.i.h());
                g_2.this.a(com.netease.nimlib.d.d.i.k.class, new com.netease.nimlib.d.b.i.g());
                g_2.this.a(com.netease.nimlib.d.d.i.e.class, new com.netease.nimlib.d.b.i.d());
                g_2.this.a(com.netease.nimlib.d.d.i.d.class, new com.netease.nimlib.d.b.i.c());
                g_2.this.a(com.netease.nimlib.d.d.i.h.class, null);
                g_2.this.a(com.netease.nimlib.d.d.i.g.class, new com.netease.nimlib.d.b.i.e());
                // Both classes below reach the same k instance from the i package.
                com.netease.nimlib.d.b.i.k jointHandler = new com.netease.nimlib.d.b.i.k();
                g_2.this.a(com.netease.nimlib.d.d.i.r.class, jointHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.q.class, jointHandler);
                g_2.this.a(u.class, new com.netease.nimlib.d.b.i.m());
                g_2.this.a(com.netease.nimlib.d.d.i.m.class, new com.netease.nimlib.d.b.i.i());
                g_2.this.a(com.netease.nimlib.d.d.i.i.class, new com.netease.nimlib.d.b.i.f());
                g_2.this.a(com.netease.nimlib.d.d.i.c.class, new com.netease.nimlib.d.b.i.b());
                g_2.this.a(com.netease.nimlib.d.d.i.j.class, new com.netease.nimlib.d.b.i.j());
                com.netease.nimlib.d.b.h.b commonHandler = new com.netease.nimlib.d.b.h.b();
                g_2.this.a(com.netease.nimlib.d.d.h.g.class, commonHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.f.class, commonHandler);
                g_2.this.a(com.netease.nimlib.d.d.c.b.class, new com.netease.nimlib.d.b.c.b());
                g_2.this.a(com.netease.nimlib.d.d.c.i.class, new com.netease.nimlib.d.b.c.h());
                g_2.this.a(com.netease.nimlib.d.d.c.h.class, new com.netease.nimlib.d.b.c.g());
                g_2.this.a(com.netease.nimlib.d.d.c.e.class, new com.netease.nimlib.d.b.c.d());
                g_2.this.a(com.netease.nimlib.d.d.c.d.class, null);
                // Four classes share this handler, so edits to its behaviour affect all of them
                // together.
                com.netease.nimlib.d.b.b.b multiHandler = new com.netease.nimlib.d.b.b.b();
                g_2.this.a(com.netease.nimlib.d.d.b.b.class, multiHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.c.class, multiHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.d.class, multiHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.e.class, multiHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.a.class, new com.netease.nimlib.d.b.b.a());
                com.netease.nimlib.d.b.j.d unionHandler = new com.netease.nimlib.d.b.j.d();
                g_2.this.a(com.netease.nimlib.d.d.j.l.class, unionHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.b.class, unionHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.k.class, unionHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.j.class, unionHandler);
                // Eight classes share this handler, including two from the e package, not only the
                // j classes listed first.
                com.netease.nimlib.d.b.j.c collectiveHandler = new com.netease.nimlib.d.b.j.c();
                g_2.this.a(com.netease.nimlib.d.d.j.c.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.d.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.e.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.f.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.i.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.h.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.c.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.b.class, collectiveHandler);
                g_2.this.a(com.netease.nimlib.push.a.c.f.class, null);
                g_2.this.a(com.netease.nimlib.d.d.d.a.class, null);
                g_2.this.a(com.netease.nimlib.d.d.e.d.class, new com.netease.nimlib.d.b.f.a());
                g_2.this.a(com.netease.nimlib.d.d.c.f.class, new com.netease.nimlib.d.b.c.e());
                g_2.this.a(com.netease.nimlib.d.d.j.a.class, new com.netease.nimlib.d.b.j.b());
                g_2.this.a(com.netease.nimlib.d.d.c.g.class, new com.netease.nimlib.d.b.c.f());
                g_2.this.a(com.netease.nimlib.d.d.c.a.class, new com.netease.nimlib.d.b.c.a());
                // Handlers contributed by plugins
                for (Map.Entry entry : com.netease.nimlib.plugin.b.a().b().entrySet()) {
                    // The plugin map is read as raw entries, with each key cast to Class and each
                    // value to a_2. A value of another type throws ClassCastException inside the
                    // job, and every registration after it is skipped for this run.
                    g_2.this.a((Class) entry.getKey(), (a_2) entry.getValue());
                }
                // The registrations below run after the plugin entries, so they come later in the
                // sequence of calls to a than anything a plugin supplied.
                g_2.this.a(com.netease.nimlib.l.c.a.class, null);
                g_2.this.a(com.netease.nimlib.d.d.j.g.class, new com.netease.nimlib.d.b.j.a());
                g_2.this.a(com.netease.nimlib.d.d.c.c.class, new com.netease.nimlib.d.b.c.c());
                // Five classes from the h package share this handler.
                com.netease.nimlib.d.b.h.h compositeHandler = new com.netease.nimlib.d.b.h.h();
                g_2.this.a(com.netease.nimlib.d.d.h.e.class, compositeHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.f.class, compositeHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.t.class, compositeHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.c.class, compositeHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.s.class, compositeHandler);
                // The two classes from the f package share this handler.
                com.netease.nimlib.d.b.e.a bundleHandler = new com.netease.nimlib.d.b.e.a();
                g_2.this.a(com.netease.nimlib.d.d.f.a.class, bundleHandler);
                g_2.this.a(com.netease.nimlib.d.d.f.b.class, bundleHandler);
                // This log line is written only after every call above has returned, plugin
                // entries included. If any earlier step throws, the line is never written.
                com.netease.nimlib.k.b_2.A("ResponseFactoryUI register handlers done");
            }
        });
    }

    /**
     * Holder for the single instance. The JVM creates the g_2 when this class is first
     * initialized, on first access to a.a, and class initialization makes concurrent first access
     * still yield one object.
     */
    public static final class a {
        static g_2 a = new g_2();
    }
}
