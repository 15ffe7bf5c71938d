/*
 * Keeps one line-based JSON connection to the push server on a single daemon worker thread, and
 * queues whatever cannot be written yet. connect and registerPush store the address, registration
 * and listener under LOCK, and start the worker once a non-empty host is set. The worker connects,
 * sends the registration and then the queued packets, reads until the socket ends, and retries
 * with a doubling pause. log, logEvent and sendRegister wrap their bodies with packet and hand
 * them to send, which writes at once when a stream is open and otherwise queues.
 */
package com.obtenia.pushserver.pushagent;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obtenia.pushserver.pushagent.common.push.PushEventListener;
import com.obtenia.pushserver.pushagent.network.pack.RegisterEventBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the app's own push server: one TCP connection (JSON lines), opened on a background
 * thread once an address ({@link #connect}) is known; the registration ({@link #registerPush}) goes
 * first on it when there is one. After a loss it retries with a growing pause, reporting each
 * state to the listener. Log lines and events are kept in a bounded buffer and sent over the
 * connection when it is up.
 */
public final class PushAgent {
    private static final String TAG = "PushAgent";
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final long MAX_RETRY_PAUSE_MS = 60_000;
    private static final int MAX_PENDING = 200;
    private static final Gson GSON = new Gson();

    /**
     * Every write of the fields below happens while holding this lock. send also writes to the
     * stream under it, so lines sent from different threads never interleave.
     */
    private static final Object LOCK = new Object();
    private static String host;
    private static int port;
    private static RegisterEventBean register;
    private static PushEventListener listener;
    private static boolean debug;
    private static Thread worker;
    /**
     * Output stream of the current socket, or null while there is none; send uses null to choose
     * between writing and queueing.
     */
    private static OutputStream out;
    /**
     * Oldest first; send fills it while no stream is open, and flushPending drains it after each
     * connect.
     */
    private static final ArrayDeque<String> pending = new ArrayDeque<>();

    private PushAgent() {
    }

    /** Sets the push server's address; a running connection moves to it. */
    public static void connect(String ip, int serverPort) {
        synchronized (LOCK) {
            host = ip;
            port = serverPort;
            // Closing the socket's output stream closes the socket, so a running worker's read
            // fails, the attempt ends and the next attempt uses the new address.
            closeQuietly();
            startIfReady();
        }
    }

    /** Registers this device; the connection starts once an address is known. */
    public static void registerPush(RegisterEventBean bean, Boolean isDebug, Context context, PushEventListener eventListener) {
        synchronized (LOCK) {
            register = bean;
            // A null isDebug counts as false; debug only switches the Logcat lines, and packets
            // are sent either way.
            debug = isDebug != null && isDebug;
            listener = eventListener;
            startIfReady();
        }
    }

    /** Sends the registration again (e.g. after a new login); kept for the next connection. */
    public static void sendRegister(RegisterEventBean bean) {
        synchronized (LOCK) {
            register = bean;
        }
        // Written now if connected, otherwise queued; the stored bean is also sent on each later
        // connection.
        send(packet("register", GSON.toJsonTree(bean)));
    }

    public static void log(String message) {
        if (debug) Log.d(TAG, message);
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        send(packet("log", o));
    }

    public static void logEvent(String event, String... values) {
        if (debug) Log.d(TAG, event);
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        // A null varargs array becomes an empty JSON array, so "values" is always an array.
        o.add("values", GSON.toJsonTree(values == null ? new String[0] : values));
        send(packet("event", o));
    }

    /** Packets waiting for a connection (oldest first). */
    public static List<String> pendingPackets() {
        synchronized (LOCK) {
            return new ArrayList<>(pending);
        }
    }

    /**
     * Builds one packet line, e.g. log("hi") gives {"type":"log","time":<epoch
     * ms>,"body":{"message":"hi"}}.
     */
    private static String packet(String type, com.google.gson.JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("time", System.currentTimeMillis());
        o.add("body", body);
        return o.toString();
    }

    private static void send(String line) {
        synchronized (LOCK) {
            if (out != null) {
                try {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    return;
                } catch (Exception e) {
                    // A failed write drops the stream and falls through, so the line is queued
                    // rather than lost.
                    closeQuietly();
                }
            }
            // With 200 lines queued, the oldest is removed before the new one is added, so the
            // queue keeps the latest 200.
            if (pending.size() >= MAX_PENDING) pending.pollFirst();
            pending.addLast(line);
        }
    }

    private static void startIfReady() {
        if (host == null || host.isEmpty()) return;
        // At most one worker runs; a live worker picks up a changed address on its next attempt.
        if (worker != null && worker.isAlive()) return;
        Thread t = new Thread(PushAgent::run, "push-agent");
        // Daemon, so this thread does not keep the process alive.
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    private static void closeQuietly() {
        OutputStream o = out;
        out = null;
        if (o != null) {
            try {
                o.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void run() {
        // Retry pause goes 1s, 2s, 4s … 32s, then stays capped at 60s; it is reset to 1s after
        // each successful connect.
        long pause = 1_000;
        boolean lost = false;
        while (true) {
            String h;
            int p;
            PushEventListener l;
            // Read together under the lock so that one attempt uses a consistent host and port.
            synchronized (LOCK) {
                h = host;
                p = port;
                l = listener;
            }
            // Once a connection has been lost, every new attempt is announced, including attempts
            // that follow failed ones.
            if (lost && l != null) l.onReconnect();
            boolean connected = false;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(h, p), CONNECT_TIMEOUT_MS);
                synchronized (LOCK) {
                    out = socket.getOutputStream();
                }
                // Sent before the queued packets, so the server gets the device description ahead
                // of the waiting logs.
                if (register != null) send(packet("register", GSON.toJsonTree(register)));
                flushPending();
                connected = true;
                if (l != null) {
                    if (lost) l.onRescue();
                    l.onConnected();
                }
                pause = 1_000;
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                // Incoming lines are only logged; the loop ends when the server closes the stream
                // (null) or the socket is closed (exception).
                while ((line = reader.readLine()) != null) {
                    if (debug) Log.d(TAG, "push: " + line);
                }
            } catch (Exception e) {
                if (debug) Log.d(TAG, "connection to " + h + ":" + p + " failed: " + e);
            }
            // try-with-resources has already closed the socket; clearing out makes send queue
            // again.
            synchronized (LOCK) {
                closeQuietly();
            }
            // onDisconnect follows only an attempt that got connected; failed connects just wait
            // and retry.
            if (connected) {
                if (l != null) l.onDisconnect();
                lost = true;
            }
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                // An interrupt ends the worker; a later connect or registerPush starts a new one.
                return;
            }
            pause = Math.min(pause * 2, MAX_RETRY_PAUSE_MS);
        }
    }

    /**
     * Copies and clears the queue under the lock, then sends outside it; if a write fails, send
     * queues that line and each remaining line again.
     */
    private static void flushPending() {
        List<String> lines;
        synchronized (LOCK) {
            lines = new ArrayList<>(pending);
            pending.clear();
        }
        for (String line : lines) send(line);
    }
}
