// Stand-in for the in-house push agent (com.obtenia.pushserver), whose library is not in the tree
// and which no registry serves. Connection state callbacks of the push socket.
package com.obtenia.pushserver.pushagent.common.push;

public interface PushEventListener {
    void onConnected();

    void onRescue();

    void onDisconnect();

    void onReconnect();
}
