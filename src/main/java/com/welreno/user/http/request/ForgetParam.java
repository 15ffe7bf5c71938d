package com.welreno.user.http.request;

/**
 * Form params of user/forget: resets the password of the phone, proven by the sms code.
 */
public class ForgetParam {
    public String country_code;
    public String mobile;
    public String password;
    public String vcode;

    public ForgetParam(String countryCode, String mobile, String password, String vcode) {
        this.country_code = countryCode;
        this.mobile = mobile;
        this.password = password;
        this.vcode = vcode;
    }
}
