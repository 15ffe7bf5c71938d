// Stand-in for the Huawei push SDK type com.huawei.hms.push.RemoteMessage, which no registry serves. It carries what the
// vendor delivered: the message text and the JSON extras that the app reads when it is opened.
package com.huawei.hms.push;

public class RemoteMessage implements java.io.Serializable {
    private final String content;
    private final String extra;

    public RemoteMessage(String content, String extra) {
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
