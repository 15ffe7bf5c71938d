/*
 * The result of a coupon check: whether it is usable, plus an error code and message.
 */
package com.welreno.ydl_pay.common.bean;

public class CheckResult2 {
    // 该优惠券是否可用
    public boolean isAvailable = false;
    // 错误码
    public String msgCode;
    // 错误信息
    public String msg;
}
