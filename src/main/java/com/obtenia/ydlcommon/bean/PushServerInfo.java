package com.obtenia.ydlcommon.bean;

import java.io.Serializable;

/**
 * Address of the push server, from the Java host's global info.
 */
public class PushServerInfo implements Serializable {
    private String ip;
    private Integer port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
