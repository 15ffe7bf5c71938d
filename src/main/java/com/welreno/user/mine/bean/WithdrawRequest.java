/*
 * Holds the id, money and vcode passed in; the constructor also sets withdrawType to the string
 * "5".
 */
package com.welreno.user.mine.bean;

public class WithdrawRequest {
    public String id;
    public String money;
    public String vcode;
    public String withdrawType;

    public WithdrawRequest(String id, String money, String vcode) {
        this.id = id;
        this.money = money;
        this.vcode = vcode;
        this.withdrawType = "5";
    }
}
