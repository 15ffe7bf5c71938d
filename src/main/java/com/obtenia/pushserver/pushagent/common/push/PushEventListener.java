package com.obtenia.pushserver.pushagent.common.push;

/**
 * States of the connection to the push server, reported by PushAgent on its connection thread.
 */
public interface PushEventListener {
    /** The socket is up and the registration was sent. */
    void onConnected();

    /** A dropped connection came back by itself after a retry. */
    void onRescue();

    /** The connection was lost. */
    void onDisconnect();

    /** A new connection attempt starts after a loss. */
    void onReconnect();
}
