package com.welreno.im.bean;

/** Blocks [to_uid]: its messages no longer reach the user. */
public class SetBlackCall {
    public String to_uid;

    public SetBlackCall(String toUid) {
        this.to_uid = toUid;
    }
}
