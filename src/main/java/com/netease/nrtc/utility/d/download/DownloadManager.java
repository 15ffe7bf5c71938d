/*
 * Holds one lazily built manager that turns a url, attachment, policy and callback into a
 * DownloadTask. It runs the task at once on the calling thread. All tasks from this manager share
 * one PrefsStore, so state saved by one task is read by a later submit for the same url. Each
 * method first asks PatchProxy.proxy, and when that reports isSupported, its result is returned
 * instead of the method body.
 */
package com.netease.nrtc.utility.d.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.utility.cache.Callback;
import com.netease.nrtc.utility.cache.PrefsStore;
import com.netease.nrtc.utility.cache.dispatch.Dispatcher;
import com.netease.nrtc.utility.cache.model.DownloadPolicy;

/**
 * DownloadManager is singleton class.
 * Include wrap using of DownloadTask.
 */

public class DownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The store is shared by every task this instance creates, and it keys saved policy state by
     * url.
     */
    private PrefsStore store = new PrefsStore();

    private static Dispatcher dispatcher;

    /**
     * INSTANCE is built when Holder is first touched, on the first getInstance call, and class
     * initialization makes that happen only once.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5293, new Class[0], DownloadManager.class);
        if (proxyResult.isSupported) {
            return (DownloadManager) proxyResult.result;
        }
        return Holder.INSTANCE;
    }

    private DownloadManager() {

    }

    /**
     * @param url ID for condition download policy, and file name for task.
     */
    public DownloadTask submit(String url, Object attach, DownloadPolicy policy, Callback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, attach, policy, callback}, this, changeQuickRedirect, false, 5294, new Class[]{String.class, Object.class, DownloadPolicy.class, Callback.class}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        DownloadTask task = new DownloadTask(store, url, attach, callback);
        // A null policy returns null without running the task just built, so the callback never
        // hears anything and callers must check for null.
        if (policy == null) {
            return null;
        }
        task.setPolicy(policy);
        // run executes directly here, so submit does not return until DownloadTask.run does.
        task.run();
        return task;
    }

    public static Dispatcher getDispatcher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5295, new Class[0], Dispatcher.class);
        if (proxyResult.isSupported) {
            return (Dispatcher) proxyResult.result;
        }
        // The dispatcher is built on the first call and the same instance is returned after that.
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }
}
