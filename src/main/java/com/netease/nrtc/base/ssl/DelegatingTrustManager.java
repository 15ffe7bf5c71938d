/*
 * X509 trust manager that builds the platform's default-algorithm trust manager for a given key
 * store and forwards client checks, server checks and accepted-issuer queries to it unchanged.
 * HttpUtils creates it with a null key store, which makes the factory fall back to the default
 * system trust store.
 */
package com.netease.nrtc.base.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {

    private X509TrustManager defaultTrustManager = null;

    /**
     * Throws NoSuchAlgorithmException when the factory yields no managers; otherwise the first
     * manager becomes the delegate, and the cast means a non-X509 first entry fails with
     * ClassCastException.
     */
    public DelegatingTrustManager(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        tmf.init(keyStore);

        TrustManager[] tms = tmf.getTrustManagers();
        if (tms.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }

        defaultTrustManager = (X509TrustManager) tms[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
