// Stand-in for the app's wrapper of Agora RTM (real-time messaging / call signalling SDK, a vendor
// RTC service that can't run here). It keeps the app key and the signed-in user the app gives it and,
// like the IM stand-in, carries each call request in process to the callee's account, where it rings
// until it is withdrawn: nobody of this program answers for a listener (a test may look at what rings
// at an account, playing the listener's side). A call asked for before login fails through its
// callback, and so does hanging up a call that is not ringing.
package com.obtenia.audioim;

import android.app.Application;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** Call requests ringing, by callee account: the channel of each. */
    private final Map<String, List<String>> ringing = new HashMap<>();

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

    /** Logged in: the signalling service is in this process. */
    public boolean isConnected() {
        return uid != null;
    }

    /** The channels of the call requests ringing at [account] (the listener's side). */
    public synchronized List<String> ringing(String account) {
        return new ArrayList<>(ringing.getOrDefault(account, new ArrayList<>()));
    }

    /** Hangs up the call with [peerUid] on [channel] ([invite] is its invitation): a ringing request is withdrawn. */
    public void hangUp(String peerUid, String channel, String invite, HangUpCallback callback) {
        boolean withdrawn;
        synchronized (this) {
            List<String> channels = ringing.get(peerUid);
            withdrawn = channels != null && channels.remove(channel);
        }
        if (!withdrawn && callback != null) {
            callback.onFailed("没有待接听的呼叫", -1);
        }
    }

    /** Asks the listener [peerUid] for a call on [channel]: it rings at that account. */
    public void call(String peerUid, String channel, CallCallback callback) {
        if (uid == null) {
            if (callback != null) {
                callback.onFailed("信令未登录");
            }
            return;
        }
        synchronized (this) {
            ringing.computeIfAbsent(peerUid, k -> new ArrayList<>()).add(channel);
        }
    }
}
