package com.welreno.user.http.request;

/**
 * Form params of user/chk-code: sends an sms code to the phone for the action (signin, reg,
 * forget, bind...).
 */
public class CodeParam {
    public String country_code;
    public String mobile;
    public String action;

    public CodeParam(String countryCode, String mobile, String action) {
        this.country_code = countryCode;
        this.mobile = mobile;
        this.action = action;
    }
}
