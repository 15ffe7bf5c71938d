/*
 * Carries the area code, user name and SMS action for a verification code, on top of
 * TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class MsgCodeCommamd extends TestBaseCommand{
    // 发送验证码
    public String country_code;
    public String userName;
    public String smsAction;

    public MsgCodeCommamd(String country_code, String userName, String smsAction) {
        this.country_code = country_code;
        this.userName = userName;
        this.smsAction = smsAction;
    }
}
