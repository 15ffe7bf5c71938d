package com.welreno.im.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.io.Serializable;

/**
 * One message of a notice channel (order notices, interactions...): its id, type code and title,
 * its text and time, the read flag (2 read), the page it links to (with share data) and the ids of
 * the things it is about.
 */
public class ImMessage implements Serializable {
    public String id;
    public int type;
    public String type_title;
    public String content;
    public String create_time;
    public int is_read;
    public String link;
    public ShareData share;
    public String relation_id;
    public String relation_id2;
}
