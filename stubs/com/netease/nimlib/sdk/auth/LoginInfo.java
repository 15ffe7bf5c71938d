// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** IM account and its token (password). */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public boolean valid() {
        return account != null && !account.isEmpty() && token != null && !token.isEmpty();
    }
}
