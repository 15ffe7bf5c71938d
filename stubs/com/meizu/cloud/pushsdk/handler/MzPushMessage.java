// Stand-in for the Meizu push SDK type com.meizu.cloud.pushsdk.handler.MzPushMessage, which no registry serves. It carries what the
// vendor delivered: the message text and the JSON extras that the app reads when it is opened.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage implements java.io.Serializable {
    private final String content;
    private final String extra;

    public MzPushMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
