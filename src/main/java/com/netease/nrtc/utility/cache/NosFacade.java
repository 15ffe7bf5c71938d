/*
 * Static entry point for the NOS cache layer. post hands a download to the DownloadManager
 * singleton, refresh asks the NosLbsManager singleton to refetch upload addresses when they are
 * stale, and isDebug exposes a flag read once at class load.
 */
package com.netease.nrtc.utility.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.utility.DebugUtil;
import com.netease.nrtc.utility.d.download.DownloadManager;
import com.netease.nrtc.utility.cache.model.DownloadPolicy;
import com.netease.nrtc.utility.cache.nos.NosLbsManager;

public class NosFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once when the class loads; NosLbsManager's static initializer reads it through
     * isDebug to pick its short debug intervals.
     */
    private static final boolean debug = DebugUtil.isDebug();

    /**
     * 是否开启调试模式
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * 提交下载
     *
     * @param tag      标识
     * @param policy   选项
     * @param callback 回调句柄
     */
    public static void post(String urls, Object tag, DownloadPolicy policy, Callback callback) {
        // When PatchProxy reports the call as supported, the proxied call replaces the body and
        // nothing is submitted.
        if (PatchProxy.proxy(new Object[]{urls, tag, policy, callback}, null, changeQuickRedirect, true, 5202, new Class[]{String.class, Object.class, DownloadPolicy.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadManager.getInstance().submit(urls, tag, policy, callback);
    }

    /**
     * 刷新NOS节点以及上传地址
     */
    public static void refresh() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NosLbsManager.getInstance().refreshIfStale();
    }

}
