package com.welreno.im.bean;

/** Asks for the reasons a chat can be reported for (kind 2: a chat). */
public class GetReportReason {
    public int type = 2;
}
