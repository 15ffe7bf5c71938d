/*
 * Carries the third-party login type, openid, profile fields and unionid on top of
 * TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class ThirdLoginParamCommand extends TestBaseCommand{
    // 第三方登陆
    public String login_type;
    public String openid;
    public String nickname;
    public String sex;
    public String headimgurl;
    public String city;
    public String unionid;
}
