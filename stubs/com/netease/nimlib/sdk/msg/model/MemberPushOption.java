// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

/** Team message push to chosen members only. */
public class MemberPushOption implements Serializable {
    private List<String> forcePushList;
    private String forcePushContent;
    private boolean isForcePush = true;

    public List<String> getForcePushList() {
        return forcePushList;
    }

    public void setForcePushList(List<String> forcePushList) {
        this.forcePushList = forcePushList;
    }

    public String getForcePushContent() {
        return forcePushContent;
    }

    public void setForcePushContent(String forcePushContent) {
        this.forcePushContent = forcePushContent;
    }

    public boolean isForcePush() {
        return isForcePush;
    }

    public void setForcePush(boolean forcePush) {
        isForcePush = forcePush;
    }
}
