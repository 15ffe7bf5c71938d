// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), which no registry serves:
// the callback of the one-tap login token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
