package com.welreno.im.ui.page.fragment.bean;

import java.io.Serializable;

/**
 * One interaction message (likes, replies, follows, red packets...) of the message tab, as the
 * server lists it. [type] tells what happened; relationId1 / relationUid / remark name what it
 * points at; read is 1 while unread, 2 once read.
 */
public class InteractItem implements Serializable {
    public int id;
    public int type;
    public String typeTitle;
    public String content;
    public String link;
    public String relationId1;
    public int relationUid;
    public String remark;
    public String createTimeStr;
    public int read;

    public int isRead() {
        return read;
    }

    /** 1 unread, 2 read. */
    public void setRead(int read) {
        this.read = read;
    }
}
