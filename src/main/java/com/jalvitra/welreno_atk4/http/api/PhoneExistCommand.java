/*
 * Area code plus phone, as built by LoginActivity.next() for the server-side existence check.
 */
package com.jalvitra.welreno_atk4.http.api;

public class PhoneExistCommand extends TestBaseCommand{
    // 验证手机号是否注册
    public String country_code;
    public String userName;

    public PhoneExistCommand(String country_code, String userName) {
        this.country_code = country_code;
        this.userName = userName;
    }
}
