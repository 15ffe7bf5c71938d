package com.welreno.user.http.request;

/**
 * Form params of user/reg: registers the phone with a password, proven by the sms code.
 */
public class RegisterParam {
    public String country_code;
    public String mobile;
    public String password;
    public String vcode;

    public RegisterParam(String countryCode, String mobile, String password, String vcode) {
        this.country_code = countryCode;
        this.mobile = mobile;
        this.password = password;
        this.vcode = vcode;
    }
}
