/*
 * Pairs a Downloader with a listener. create checks its inputs with LogTagUtil.checkParams, builds
 * a Downloader from the request's name, key and token plus the target file, tag, policy id and the
 * request itself, and wraps it in a worker. run then calls start on the Downloader. Whether the
 * download happens on the calling thread depends on Downloader.
 */
package com.netease.nrtc.utility.d.download;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.utility.cache.exception.DownloadException;
import com.netease.nrtc.utility.d.file.LogTagUtil;
import com.netease.nrtc.utility.cache.model.DownloadListener;
import com.netease.nrtc.utility.cache.model.DownloadRequest;
import com.netease.nrtc.utility.cache.nos.Downloader;

import java.io.File;

public class DownloadWorker implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = LogTagUtil.getTag(DownloadWorker.class);

    private Downloader downloader;

    public DownloadWorker(Downloader downloader, DownloadListener listener) {
        this.downloader = downloader;
        // The listener is attached here, before run, so anything start reports reaches it.
        this.downloader.setListener(listener);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloader.start();
    }

    public static DownloadWorker create(Context context, File target, Object tag, String policyId, DownloadRequest request, DownloadListener listener) throws DownloadException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, target, tag, policyId, request, listener}, null, changeQuickRedirect, true, 5303, new Class[]{Context.class, File.class, Object.class, String.class, DownloadRequest.class, DownloadListener.class}, DownloadWorker.class);
        if (proxyResult.isSupported) {
            return (DownloadWorker) proxyResult.result;
        }
        // policyId is not among the checked values, so a null or empty id passes through to the
        // Downloader.
        LogTagUtil.checkParams(context, target, tag, request, listener);
        Downloader downloader = new Downloader(context, request.getName(), request.getKey(), request.getToken(), target, tag, policyId, request);
        return new DownloadWorker(downloader, listener);
    }
}
