// Stand-in for the in-house push agent (com.obtenia.pushserver), whose library is not in the tree
// and which no registry serves. No push socket is opened: the agent keeps the server address, the
// current registration and its log in memory, and reports a connection to the listener at once.
package com.obtenia.pushserver.pushagent;

import android.content.Context;
import android.util.Log;

import com.obtenia.pushserver.pushagent.common.push.PushEventListener;
import com.obtenia.pushserver.pushagent.network.pack.RegisterEventBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final int MAX_LOG = 200;

    private static String host;
    private static int port;
    private static RegisterEventBean registration;
    private static PushEventListener listener;
    private static boolean debug;
    private static final List<String> log = new ArrayList<>();

    /** Sets the push server address (the test environment uses its own). */
    public static synchronized void connect(String serverHost, int serverPort) {
        host = serverHost;
        port = serverPort;
        log("connect " + serverHost + ":" + serverPort);
    }

    /** Registers the device and reports the (in-process) connection to [eventListener]. */
    public static void registerPush(RegisterEventBean bean, Boolean isDebug, Context context, PushEventListener eventListener) {
        synchronized (PushAgent.class) {
            registration = bean;
            listener = eventListener;
            debug = isDebug != null && isDebug;
        }
        log("register " + bean);
        if (eventListener != null) {
            eventListener.onConnected();
        }
    }

    /** Sends a changed registration (e.g. after login) over the existing connection. */
    public static synchronized void sendRegister(RegisterEventBean bean) {
        registration = bean;
        log("re-register " + bean);
    }

    public static void log(String message) {
        synchronized (log) {
            log.add(message);
            if (log.size() > MAX_LOG) {
                log.remove(0);
            }
        }
        Log.i(TAG, String.valueOf(message));
    }

    public static void logEvent(String event, String... values) {
        log("event " + event + (values == null || values.length == 0 ? "" : " " + Arrays.toString(values)));
    }

    public static synchronized RegisterEventBean getRegistration() {
        return registration;
    }

    public static synchronized String getServer() {
        return host == null ? null : host + ":" + port;
    }

    public static List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
