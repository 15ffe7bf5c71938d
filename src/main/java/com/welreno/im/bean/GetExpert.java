package com.welreno.im.bean;

/** Asks for the consult data of the expert [to_uid]. */
public class GetExpert {
    public int to_uid;
    public int reliable;

    public GetExpert(int toUid, int reliable) {
        this.to_uid = toUid;
        this.reliable = reliable;
    }
}
