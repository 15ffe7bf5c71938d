/*
 * Holds coupons split into usable and unusable lists, each with its own count.
 */
package com.welreno.ydl_pay.common.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponList {
    public List<Coupon> available=new ArrayList<>();
    public List<Coupon> unAvailable=new ArrayList<>();
    public int availableCount;
    public int unAvailableCount;
}
