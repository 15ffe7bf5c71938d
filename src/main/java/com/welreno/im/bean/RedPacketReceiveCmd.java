package com.welreno.im.bean;

import java.io.Serializable;

/**
 * The state of a red packet: who receives it (uid), who sent it (to_uid, the other side of the
 * chat), its amount, whether it has been paid and so can be received (status 1), and when.
 */
public class RedPacketReceiveCmd implements Serializable {
    public String uid;
    public String to_uid;
    public int status;
    public String money;
    public String get_time;
}
