package com.welreno.im.ui.page.fragment.bean;

import java.io.Serializable;

/**
 * One notice channel of the message tab (system messages, order notices...): its title, the
 * latest content and time (timestamp in epoch milliseconds), and its unread count [num].
 * mType 1 is the system channel.
 */
public class NoticeItem implements Serializable {
    public int mType;
    public String title;
    public String content;
    public String time;
    public String timestamp;
    public int num;
}
