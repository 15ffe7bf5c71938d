/*
 * Persists per-file data in a SharedPreferences file scoped to the engine tag. Plain strings go
 * under keys prefixed "fc/", and DownloadPolicy values go under "bo/" as the string
 * DownloadPolicy.serialize gives, read back through DownloadPolicy.parse. Each method first offers
 * the call to PatchProxy and returns the proxied result when the proxy reports it as supported.
 */
package com.netease.nrtc.utility.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.utility.helpers.EngineContext;
import com.netease.nrtc.utility.cache.model.DownloadPolicy;

public class PrefsStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getText(String fid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 5236, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when nothing was stored for this fid.
        return prefs().getString("fc/" + fid, null);
    }

    public void putText(String fid, String text) {
        if (PatchProxy.proxy(new Object[]{fid, text}, this, changeQuickRedirect, false, 5237, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = prefs().edit();
        edit.putString("fc/" + fid, text);
        // apply updates memory at once and writes to disk asynchronously, so the caller does not
        // wait on I/O.
        edit.apply();
    }

    public void removeText(String fid) {
        if (PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 5238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = prefs().edit();
        edit.remove("fc/" + fid);
        edit.apply();
    }

    public DownloadPolicy getObject(String fid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 5239, new Class[]{String.class}, DownloadPolicy.class);
        if (proxyResult.isSupported) {
            return (DownloadPolicy) proxyResult.result;
        }
        // Policies live under a separate prefix from text, so one fid can hold both a string and a
        // policy without clashing; a missing entry yields null.
        String bo = prefs().getString("bo/" + fid, null);
        if (bo != null) {
            return DownloadPolicy.parse(bo);
        }
        return null;
    }

    public void putObject(String fid, DownloadPolicy obj) {
        if (PatchProxy.proxy(new Object[]{fid, obj}, this, changeQuickRedirect, false, 5240, new Class[]{String.class, DownloadPolicy.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = prefs().edit();
        edit.putString("bo/" + fid, DownloadPolicy.serialize(obj));
        // Unlike the text writers, commit writes to disk synchronously on the calling thread; its
        // boolean result is ignored.
        edit.commit();
    }

    public void removeObject(String fid) {
        if (PatchProxy.proxy(new Object[]{fid}, this, changeQuickRedirect, false, 5241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = prefs().edit();
        edit.remove("bo/" + fid);
        edit.commit();
    }

    private SharedPreferences prefs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], SharedPreferences.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences) proxyResult.result;
        }
        Context context = EngineContext.getContext();
        // Looked up on every call. The file name joins the fixed prefix with
        // EngineContext.getEngineTag(), so each tag gets its own file, and mode 0 is
        // Context.MODE_PRIVATE.
        return context.getSharedPreferences("NRTC_SDK_NOS_" + EngineContext.getEngineTag(), 0);
    }
}
