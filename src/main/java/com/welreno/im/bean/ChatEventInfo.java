package com.welreno.im.bean;

import java.io.Serializable;

/** The kind of account a chat is opened with ("2": a user, else an expert) and what its chat shows first. */
public class ChatEventInfo implements Serializable {
    private String userType;
    /** Open the frequent questions. */
    private boolean chatEvent;
    /** Ask the user's information. */
    private boolean collectEvent;

    public String getUserType() {
        return userType;
    }

    public boolean getChatEvent() {
        return chatEvent;
    }

    public boolean getCollectEvent() {
        return collectEvent;
    }
}
