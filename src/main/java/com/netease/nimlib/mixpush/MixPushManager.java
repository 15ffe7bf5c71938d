/*
 * Runs vendor push enable and disable requests one at a time. enqueue appends a PendingRequest to
 * a FIFO queue and posts a step on a lazily created handler. That step starts the head request
 * only when none is current: enable asks PushTokenRequester for a token and continues in
 * MixPushEnableCallback, while disable sends a token request handled by MixPushDisableCallback.
 * Each path must end in completeCurrent, which replies to the caller's Transaction, clears the
 * current request and posts the next step.
 */
package com.netease.nimlib.mixpush;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.SdkStatus;
import com.netease.nimlib.internal.RequestDispatcher;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.mixpush.model.MixPushToken;
import com.netease.nimlib.mixpush.platform.PushTokenRequester;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.thread.handler.HandlerProvider;
import com.netease.nimlib.transaction.Transaction;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 厂商推送管理器
 */
public final class MixPushManager
{
    public static ChangeQuickRedirect changeQuickRedirect;

    static final class SingletonHolder
    {
        public static final MixPushManager instance = new MixPushManager();
    }

    private Queue<PendingRequest> requestQueue = new LinkedList<PendingRequest>();

    /**
     * This is null while idle, and only completeCurrent sets it back to null.
     */
    private PendingRequest currentRequest;

    private Handler handler;


    MixPushManager()
    {
    }

    final void enqueue(boolean enable, Transaction callback)
    {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 2096, new Class[]{boolean.class, Transaction.class}, Void.TYPE).isSupported) {
            return;
        }
        PendingRequest request = new PendingRequest(enable, callback);
        requestQueue.offer(request);

        // The request starts later on the handler, not inside enqueue. If another request is
        // current, the posted step does nothing and this one waits until completeCurrent posts
        // again.
        postNextRequest();
    }

    private void postNextRequest()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run()
            {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The null check keeps a single request in flight.
                if (currentRequest == null && !requestQueue.isEmpty()) {
                    currentRequest = requestQueue.poll();

                    // When not logged in, the request ends at once with code 1 so the caller still
                    // gets a reply and the queue moves on.
                    if (SdkStatus.getStatus() != StatusCode.LOGINED) {
                        LogUtil.info((currentRequest.enable ? "enable" : "disable") + " mix push failed, reason: offline");
                        completeCurrent(1);
                        return;
                    }

                    // Zero ends an enable request with code 2 below, but a disable request still
                    // uses it.
                    int pushType = MixPushPlatforms.getPushType();

                    if (currentRequest.enable) {
                        LogUtil.debug("enable mix push begin...");
                        if (pushType == 0) {
                            LogUtil.info("enable mix push failed, reason: unsupport");
                            completeCurrent(2);
                            return;
                        }
                        PushTokenRequester.requestToken(com.netease.nimlib.SdkContext.getContext(), pushType, new MixPushEnableCallback(MixPushManager.this, pushType));
                    } else {
                        LogUtil.debug("disable mix push begin...");
                        // Disabling needs no new token: it sends this platform's account with an
                        // empty token string.
                        final String account = MixPushAccounts.getAccount(pushType);
                        MixPushToken mixPushManager = new MixPushToken(pushType, account, "");
                        RequestDispatcher.getInstance().send(new MixPushDisableCallback(MixPushManager.this, new com.netease.nimlib.mixpush.request.MixPushTokenRequest(mixPushManager)));
                    }
                }
            }
        });
    }

    final void completeCurrent(int code)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 2098, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This requires a current request. The code becomes the Transaction result: 1 for offline,
        // 2 for unsupported, 3 for an empty token, otherwise the server status.
        currentRequest.callback.setResult(code).reply();
        LogUtil.debug((currentRequest.enable ? "enable" : "disable") + " mix push end");
        currentRequest = null;

        postNextRequest();
    }

    private Handler getHandler()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        if (handler == null) {
            handler = HandlerProvider.newHandler(com.netease.nimlib.SdkContext.getContext());
        }
        return handler;
    }

    /**
     * One queued call: whether it enables or disables, plus the Transaction that receives the
     * result code.
     */
    final class PendingRequest
    {
        final boolean enable;
        final Transaction callback;

        public PendingRequest(boolean enable, Transaction callback)
        {
            this.enable = enable;
            this.callback = callback;
        }
    }
}
