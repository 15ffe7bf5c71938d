package com.welreno.user.http.request;

/**
 * Form params of user/user: type 1 logs in with the (md5) password, type 2 with the sms code.
 */
public class LoginParam {
    public String country_code;
    public String mobile;
    public String password;
    public int type;
    public String vcode;

    public LoginParam(String countryCode, String mobile, String password, int type, String vcode) {
        this.country_code = countryCode;
        this.mobile = mobile;
        this.password = password;
        this.type = type;
        this.vcode = vcode;
    }
}
