package com.welreno.im.bean;

/**
 * Asks for the state of the red packet pocket_id (sent as a request parameter).
 */
public class RedPacketDetailCmd {
    public String pocket_id;

    public RedPacketDetailCmd(String pocketId) {
        this.pocket_id = pocketId;
    }
}
