package com.chengxuanzhang.lib.net;

/**
 * In-house base kit (own code from its callers): a request whose public fields are posted; this
 * base carries the request time (seconds) that every request sends.
 */
public class BaseCommand {
    public String ts = String.valueOf(System.currentTimeMillis() / 1000);
}
