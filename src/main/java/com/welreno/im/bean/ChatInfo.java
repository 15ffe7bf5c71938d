package com.welreno.im.bean;

import java.io.Serializable;

/** The IM account to chat with for a user or expert id, and its role (1: a user). */
public class ChatInfo implements Serializable {
    public String chatUid;
    public int role;

    public String getChatUid() {
        return chatUid;
    }

    public int getRole() {
        return role;
    }
}
