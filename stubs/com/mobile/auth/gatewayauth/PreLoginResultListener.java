// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), which no registry serves:
// the callback of the number prefetch.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
