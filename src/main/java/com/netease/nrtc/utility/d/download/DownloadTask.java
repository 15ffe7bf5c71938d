/*
 * Runs one download. It reads any policy id saved under the url in the shared store, and if one
 * exists it prefers the saved policy over the one passed in. It builds a DownloadRequest from that
 * policy's name, key and token, with a MIME type taken from the url. It then hands the request to
 * a DownloadWorker along with a TaskListener. The listener saves the policy id and policy when the
 * worker reports one, clears them on success or on a 403 failure, and forwards every event to the
 * Callback. setPolicy must be called before run unless the store already holds a policy, because
 * run dereferences policy.
 */
package com.netease.nrtc.utility.d.download;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.utility.cache.Callback;
import com.netease.nrtc.utility.cache.PrefsStore;
import com.netease.nrtc.utility.helpers.EngineContext;
import com.netease.nrtc.utility.helpers.MimeTypes;
import com.netease.nrtc.utility.cache.model.DownloadListener;
import com.netease.nrtc.utility.cache.model.DownloadPolicy;
import com.netease.nrtc.utility.cache.model.DownloadRequest;
import com.netease.nrtc.utility.cache.model.DownloadResult;
import com.netease.nrtc.utility.cache.nos.ErrorReporter;

import java.io.File;

public class DownloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PrefsStore store;

    private String url;

    private Object key;

    private Callback callback;

    private DownloadPolicy policy;

    private DownloadWorker worker;

    DownloadTask(PrefsStore store, String url, Object attach, Callback callback) {
        this.store = store;
        this.url = url;
        this.key = attach;
        this.callback = callback;
    }

    void setPolicy(DownloadPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id text and the policy object are both stored under the url; a null or empty id
        // leaves the passed-in policy in use.
        String policyId = store.getText(url);
        if (!TextUtils.isEmpty(policyId)) {
            DownloadPolicy expire = store.getObject(url);
            if (expire != null) {
                // A saved policy wins, so the request and the listener use the same policy that
                // was stored together with this id.
                policy = expire;
            }
        }
        DownloadRequest request = new DownloadRequest(policy.getName(), policy.getKey(), policy.getToken(), null, null);
        request.setMimeType(MimeTypes.getMimeType(url));
        try {
            // The url doubles as the target file path, the attachment becomes the tag, and
            // policyId is passed as is, even when it is null or empty.
            worker = DownloadWorker.create(
                    EngineContext.getContext(),
                    new File(url),
                    key,
                    policyId,
                    request,
                    new TaskListener(store, url, policy, callback)
            );
            worker.run();
        } catch (Exception e) {
            // Any exception from create or run becomes a failure with status 400 and a message
            // prefixed "exception: ", and the store is left untouched.
            if (callback != null) {
                callback.onFailure(key, 400, "exception: " + e.getMessage());
            }
        }
    }

    /**
     * Holds the policy chosen in run, so persisted state and the name reported on success both
     * come from that policy.
     */
    private static class TaskListener implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final PrefsStore store;

        private String url;

        private Callback callback;

        private DownloadPolicy policy;

        TaskListener(PrefsStore store, String url, DownloadPolicy policy, Callback callback) {
            this.store = store;
            this.url = url;
            this.policy = policy;
            this.callback = callback;
        }

        @Override
        public void onPolicyIdCreated(Object attach, String url, String policyId) {
            if (PatchProxy.proxy(new Object[]{attach, url, policyId}, this, changeQuickRedirect, false, 5297, new Class[]{Object.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keys use the task's url, not the url argument, and attach is ignored. Writing both
            // entries lets a later run with this url find an id and its policy together.
            store.putText(this.url, policyId);
            store.putObject(this.url, policy);
        }

        @Override
        public void onProgress(Object attach, long totalLength, long currentLength) {
            if (PatchProxy.proxy(new Object[]{attach, new Long(totalLength), new Long(currentLength)}, this, changeQuickRedirect, false, 5298, new Class[]{Object.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onProgress(attach, totalLength, currentLength);
            }
        }

        @Override
        public void onSuccess(DownloadResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5299, new Class[]{DownloadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing on success means the next submit for this url starts from the policy passed
            // in.
            store.removeText(url);
            store.removeObject(url);
            if (callback != null) {
                callback.onSuccess(result.getAttach(), policy.getName());
            }
        }

        @Override
        public void onFailure(DownloadResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5300, new Class[]{DownloadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onFailure(result.getAttach(), result.getStatusCode(), result.getMessage());
            }
            // Only a status of 403 discards the saved id and policy; any other failure keeps them
            // for the next run with this url and calls ErrorReporter.report instead.
            if (result.getStatusCode() == 403) {
                store.removeText(url);
                store.removeObject(url);
            } else {
                ErrorReporter.report(EngineContext.getContext());
            }
        }

        @Override
        public void onCanceled(DownloadResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5301, new Class[]{DownloadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                // A cancel forwards the attachment only and leaves any saved id and policy in
                // place.
                callback.onCanceled(result.getAttach());
            }
        }
    }
}
