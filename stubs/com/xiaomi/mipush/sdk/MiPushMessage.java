// Stand-in for the Xiaomi push SDK type com.xiaomi.mipush.sdk.MiPushMessage, which no registry serves. It carries what the
// vendor delivered: the message text and the JSON extras that the app reads when it is opened.
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
    private final String content;
    private final String extra;

    public MiPushMessage(String content, String extra) {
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
