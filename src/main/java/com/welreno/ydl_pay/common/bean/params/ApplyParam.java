/*
 * Booking request fields; receiveType starts as "1" unless the caller changes it.
 */
package com.welreno.ydl_pay.common.bean.params;

/**
 * 用于预约的参数
 */

public class ApplyParam {
    public String goodsId;
    public String services;
    public String applyEnds;
    public String receiveType = "1";
}
