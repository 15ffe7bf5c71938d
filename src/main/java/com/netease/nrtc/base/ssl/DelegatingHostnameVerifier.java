/*
 * Hostname verifier that forwards every check to HttpUtils.verifyHostname, exposed as one shared
 * instance that configureHttps installs on HTTPS connections.
 */
package com.netease.nrtc.base.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {

    static final HostnameVerifier instance = new DelegatingHostnameVerifier();

    private DelegatingHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpUtils.verifyHostname(hostname, session);
    }

}
