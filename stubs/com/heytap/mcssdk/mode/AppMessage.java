// Stand-in for the OPPO push SDK type com.heytap.mcssdk.mode.AppMessage, which no registry serves. It carries what the
// vendor delivered: the message text and the JSON extras that the app reads when it is opened.
package com.heytap.mcssdk.mode;

public class AppMessage implements java.io.Serializable {
    private final String content;
    private final String extra;

    public AppMessage(String content, String extra) {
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
