package com.welreno.user.http.request;

/**
 * Form params of user/bind-phone: country code, phone, sms code and the password to set.
 */
public class BindPhoneParam {
    public String country_code;
    public String mobile;
    public String vcode;
    public String password;

    public BindPhoneParam(String countryCode, String mobile, String vcode, String password) {
        this.country_code = countryCode;
        this.mobile = mobile;
        this.vcode = vcode;
        this.password = password;
    }
}
