package com.jalvitra.welreno.common.event;

/**
 * Posted on the default EventBus by WXPayEntryActivity with the WeChat pay result's error code
 * (0: paid, anything else: failed or cancelled).
 */
public class WXPayResultEvent {
    public int errCode;

    public WXPayResultEvent(int errCode) {
        this.errCode = errCode;
    }
}
