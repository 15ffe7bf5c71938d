/*
 * Login response carrying uid, token and a nested UserInfoBean. toString prints every field,
 * accessToken and hxpwd included.
 */
package com.jalvitra.welreno_atk4.bean;

public class LoginResponseBean {
    public String uid;
    public String accessToken;
    /**
     * firstLogin is a String here but an int in UserInfoBean, so the two are checked differently.
     */
    public String firstLogin; //空代表不是第一次登陆
    public String hxpwd;
    public UserInfoBean userInfo;

    @Override
    public String toString() {
        return "LoginResponseBean{" +
                "uid='" + uid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", firstLogin='" + firstLogin + '\'' +
                ", hxpwd='" + hxpwd + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }
}
