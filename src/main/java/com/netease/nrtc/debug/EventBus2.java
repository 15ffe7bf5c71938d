/*
 * Keeps debug event listeners keyed by event class and delivers events on the Android main thread.
 * fireEvent looks up the set for the event's exact runtime class, wraps it with the event in a
 * DispatchTask and posts that to the main-looper handler. The task later calls dispatch, which
 * invokes each listener.
 */
package com.netease.nrtc.debug;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus2 implements NRtcDebugBridge{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-class sets are plain HashSets, so a listener registered twice is kept once and listeners
     * are called in no fixed order.
     */
    private Map<Class, Set<EventListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * fires the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public <T extends DebugEvent> void register(Class<T> clazz, EventListener<T> listener) {
        if (PatchProxy.proxy(new Object[]{clazz, listener}, this, changeQuickRedirect, false, 4145,
                new Class[]{Class.class, EventListener.class}, void.class).isSupported) {
            return;
        }
        Set set = listeners.get(clazz);
        if (set == null) {
            set = new HashSet();
            listeners.put(clazz, set);
        }
        set.add(listener);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops every registration, but tasks already posted still hold their own set and deliver
        // to it.
        listeners.clear();
    }

    @Override
    public final <T extends DebugEvent> void fireEvent(T event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4147,
                new Class[]{DebugEvent.class}, void.class).isSupported) {
            return;
        }
        // getClass() means listeners registered for a superclass never see subclass events; with
        // no listeners the event is dropped.
        Set set = listeners.get(event.getClass());
        if (set == null) return;

        // The task holds the live set, not a copy, so listeners registered before it runs are also
        // called.
        DispatchTask task = new DispatchTask(set,event);
        handler.post(task);
    }


    static final void dispatch(Set set, DebugEvent event){
        for(Iterator iter = set.iterator(); iter.hasNext();){
            ((EventListener)iter.next()).onEvent(event);
        }
    }

}
