package com.welreno.ydl_pay.common.bean;

import java.io.Serializable;

/**
 * The server's answer to a WeChat pay order: the order and the parameters (option) the WeChat SDK
 * request is built from.
 */
public class WxPayOrder implements Serializable {
    //充值ID
    public String orderId;
    //微信支付参数
    public WxPayInfo option;

    /** The fields of WeChat's PayReq, as the server signed them. */
    public static class WxPayInfo implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
