/*
 * Request body whose one field, set by the constructor, names the account.
 */
package com.welreno.im.bean;

/** Unblocks [to_uid]. */
public class RMBlackCall {
    public String to_uid;

    public RMBlackCall(String toUid) {
        this.to_uid = toUid;
    }
}
