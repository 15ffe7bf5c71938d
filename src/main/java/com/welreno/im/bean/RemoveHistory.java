package com.welreno.im.bean;

/** Deletes the server's history of the chat with [toUid] (type 1: a P2P chat). */
public class RemoveHistory {
    public String toUid;
    public int type;
}
