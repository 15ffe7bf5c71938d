/*
 * Public string fields for a user id, an available money amount and a remark about it.
 */
package com.welreno.user.mine.bean;

public class AvailableBalance {
    public String uid;
    public String availableMoney;
    public String availableRemark;
}
