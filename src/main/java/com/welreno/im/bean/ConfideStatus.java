package com.welreno.im.bean;

import java.io.Serializable;

/**
 * Whether an expert takes a confide call now (each flag 1 for yes): the expert offers confide
 * calls, is online, can take one more, and is not on a call.
 */
public class ConfideStatus implements Serializable {
    private int isOpen;
    private int isOnline;
    private int isReducible;
    private int isStatus;

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsReducible() {
        return isReducible;
    }

    public int getIsStatus() {
        return isStatus;
    }
}
