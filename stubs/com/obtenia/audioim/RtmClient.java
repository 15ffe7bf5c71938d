// Stand-in for the app's wrapper of Agora RTM (real-time messaging / call signalling SDK, a vendor
// RTC service that can't run here). It keeps the app key and the signed-in user the app gives it;
// the signalling service itself is never reached: isConnected() is false and every call the app
// asks for is reported as failed to its callback, and so is hanging up (no call is ever up).
package com.obtenia.audioim;

import android.app.Application;

public final class RtmClient {

    /** The outcome of a call request. */
    public interface CallCallback {
        void onFailed(String reason);
    }

    /** The outcome of a hang-up that did not go through. */
    public interface HangUpCallback {
        void onFailed(String msg, int code);
    }

    public static final class RtmHolder {
        private static final RtmClient INSTANCE = new RtmClient();

        private RtmHolder() {
        }

        public static RtmClient instance() {
            return INSTANCE;
        }

        public static RtmClient getInstance() {
            return INSTANCE;
        }
    }

    private String appKey;
    private String uid;

    private RtmClient() {
    }

    public void init(Application app, String appKey) {
        this.appKey = appKey;
    }

    public void login(String uid) {
        this.uid = uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUid() {
        return uid;
    }

    /** No signalling service is reachable here. */
    public boolean isConnected() {
        return false;
    }

    /** Hangs up the call with [peerUid] on [channel] ([invite] is its invitation): no call is up, so it fails. */
    public void hangUp(String peerUid, String channel, String invite, HangUpCallback callback) {
        if (callback != null) {
            callback.onFailed("信令未连接", -1);
        }
    }

    /** Asks the listener [peerUid] on [channel] for a call: always fails (no RTM service). */
    public void call(String peerUid, String channel, CallCallback callback) {
        if (callback != null) {
            callback.onFailed("语音通话服务不可用");
        }
    }
}
