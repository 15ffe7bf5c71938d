package com.welreno.im.request.msg;

/**
 * Asks for one page of a message list: [page] counts from "1"; [msgType] names the list
 * (1 system messages, other values the other notice channels).
 */
public class PageRequest {
    public final String page;
    public final int msgType;

    public PageRequest(String page, int msgType) {
        this.page = page;
        this.msgType = msgType;
    }
}
