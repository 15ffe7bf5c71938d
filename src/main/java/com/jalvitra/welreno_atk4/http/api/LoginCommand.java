/*
 * Carries the area code, user name, password and verification code on top of TestBaseCommand's
 * shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class LoginCommand extends TestBaseCommand{
    // 登陆
    public String country_code;
    public String userName;
    public String passwd;
    public String vcode;
    /**
     * Defaults to 1 and is not set by the constructor.
     */
    public int login_type=1;

    public LoginCommand(String country_code, String userName, String passwd, String vcode) {
        this.country_code = country_code;
        this.userName = userName;
        this.passwd = passwd;
        this.vcode = vcode;
    }
}
