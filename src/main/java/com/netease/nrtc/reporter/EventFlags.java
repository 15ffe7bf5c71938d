/*
 * Records which event ids have already been seen, in three independent groups that are each split
 * by a type of 0 or 1, so callers can act on an event only once per group and type. Each
 * markGroupN call records the pair and returns whether it was new. clearAll forgets every pair, so
 * all events count as new again. getInstance returns one shared instance, but the public
 * constructor also allows separate instances with their own maps.
 */
package com.netease.nrtc.reporter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class EventFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are event ids. Only the presence of a key matters, and the stored value is always true.
     */
    private Map<Long, Boolean> group1Type0;
    private Map<Long, Boolean> group1Type1;
    private Map<Long, Boolean> group2Type0;
    private Map<Long, Boolean> group2Type1;
    private Map<Long, Boolean> group3Type0;
    private Map<Long, Boolean> group3Type1;

    /**
     * The holder class is initialised on the first getInstance call, which creates the shared
     * instance once and only then.
     */
    private static class SingletonHolder {
        static final EventFlags INSTANCE = new EventFlags();
    }

    public EventFlags() {
        group1Type0 = new HashMap<>();
        group1Type1 = new HashMap<>();

        group2Type0 = new HashMap<>();
        group2Type1 = new HashMap<>();

        group3Type0 = new HashMap<>();
        group3Type1 = new HashMap<>();
    }

    public static EventFlags getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true only the first time an event is marked for a type. For example, markGroup1(5,0)
     * returns true, a repeat returns false, and markGroup1(5,1) returns true because type 1 uses
     * its own map.
     */
    public boolean markGroup1(long event, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(event), new Integer(type)}, this, changeQuickRedirect, false, 4904, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        switch (type) {
            case 0:
                // A null from get means the event is absent, so it is recorded and reported as
                // new.
                if (group1Type0.get(event) == null) {
                    group1Type0.put(event, true);
                    result = true;
                }
                break;
            case 1:
                if (group1Type1.get(event) == null) {
                    group1Type1.put(event, true);
                    result = true;
                }
                break;
            // Any type other than 0 or 1 records nothing and returns false.
            default:
                break;
        }
        return result;
    }

    /**
     * Follows the same rules as markGroup1 but on separate maps, so an event already marked in
     * group 1 is still new here.
     */
    public boolean markGroup2(long event, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(event), new Integer(type)}, this, changeQuickRedirect, false, 4905, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        switch (type) {
            case 0:
                if (group2Type0.get(event) == null) {
                    group2Type0.put(event, true);
                    result = true;
                }
                break;
            case 1:
                if (group2Type1.get(event) == null) {
                    group2Type1.put(event, true);
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Follows the same rules on group 3's own pair of maps.
     */
    public boolean markGroup3(long event, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(event), new Integer(type)}, this, changeQuickRedirect, false, 4906, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        switch (type) {
            case 0:
                if (group3Type0.get(event) == null) {
                    group3Type0.put(event, true);
                    result = true;
                }
                break;
            case 1:
                if (group3Type1.get(event) == null) {
                    group3Type1.put(event, true);
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Empties all six maps at once; afterwards every event/type pair in every group returns true
     * again on its next mark.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (group1Type0 != null) {
            group1Type0.clear();
        }
        if (group1Type1 != null) {
            group1Type1.clear();
        }
        if (group2Type0 != null) {
            group2Type0.clear();
        }
        if (group2Type1 != null) {
            group2Type1.clear();
        }
        if (group3Type0 != null) {
            group3Type0.clear();
        }
        if (group3Type1 != null) {
            group3Type1.clear();
        }
    }
}
