/*
 * Carries the area code, user name, password and verification code on top of TestBaseCommand's
 * shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class RegisterCommand extends TestBaseCommand{
    // 手机号注册
    public String country_code;
    public String userName;
    public String passwd;
    public String vcode;

    public RegisterCommand(String country_code, String userName, String passwd, String vcode) {
        this.country_code = country_code;
        this.userName = userName;
        this.passwd = passwd;
        this.vcode = vcode;
    }
}
