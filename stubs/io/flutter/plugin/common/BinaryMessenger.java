// Stand-in for Flutter's v1 embedding (io.flutter), which no registry serves. There is no Dart engine
// here: a messenger joins the host's channel handlers by channel name, and whatever plays the Dart side
// (a test, a tool) delivers messages to them with send().
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** Delivers a message on a channel to the handler set for it; with none, the reply is null. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
