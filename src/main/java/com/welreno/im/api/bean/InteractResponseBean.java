package com.welreno.im.api.bean;

import java.io.Serializable;

/** The server's reply to marking a message read: the message's type and the id it is about. */
public class InteractResponseBean implements Serializable {
    public int type;
    public String relation_id1;
}
