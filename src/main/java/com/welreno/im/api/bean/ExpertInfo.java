package com.welreno.im.api.bean;

import java.io.Serializable;

/** The server's reply to marking a notice channel read: update_status 1 when messages were marked. */
public class ExpertInfo implements Serializable {
    public int update_status;
}
