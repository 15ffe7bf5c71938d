/*
 * Lazily builds and caches one TLS SSLContext whose trust manager is a DelegatingTrustManager2
 * created with a null key store.
 */
package com.netease.nrtc.base.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslContextHolder {
    private static SSLContext sslContext;

    private static SSLContext createSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new DelegatingTrustManager2(
                    null)}, null);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When creation fails null is returned, and because the field stays null the next call tries
     * again.
     */
    public static SSLContext getSslContext() {
        if (sslContext == null) {
            sslContext = createSslContext();
        }

        return sslContext;
    }
}
