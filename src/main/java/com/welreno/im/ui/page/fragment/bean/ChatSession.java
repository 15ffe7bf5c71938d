/*
 * Holds one row of a chat-session list as a serializable bean with a getter and setter for each
 * field. Its String fields start as empty strings rather than null, so a row built without them
 * shows blank text. isThreeItem marks a heading row, which ChatTimeItemView draws from timeStr or
 * title instead of a session.
 */
package com.welreno.im.ui.page.fragment.bean;

import java.io.Serializable;

/**
 * One row of the chat-session list: the other side (uid, name, head), the latest message (content,
 * time), the unread count and whether the session is pinned (is_top 1).
 */
public class ChatSession implements Serializable {
    /**
     * ChatItemView hides the badge at 0 and shows counts above 99 as "99+", so 150 reads "99+".
     */
    private int unReadNum;
    /**
     * A row that never sets it keeps chat type 1.
     */
    private int chat_type = 1;
    private String content = "";
    private String head = "";
    /**
     * Only the value 1 gets the pinned background in ChatItemView; any other value reads as not
     * pinned.
     */
    private int is_top;
    /**
     * time and timestamp are kept apart: this bean never sets either from the other.
     */
    private String time = "";
    private long timestamp;
    /**
     * Text of a heading row; ChatTimeItemView shows it only when timeStr is empty.
     */
    private String title = "";
    private String toName = "";
    private int toUid;
    /**
     * Time as shown on the row; when it is empty, a heading row falls back to title.
     */
    private String timeStr = "";
    private boolean isThreeItem;

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int is_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /** A section row of the list (a heading), not a session. */
    public boolean isThreeItem() {
        return isThreeItem;
    }

    public void setThreeItem(boolean threeItem) {
        isThreeItem = threeItem;
    }
}
