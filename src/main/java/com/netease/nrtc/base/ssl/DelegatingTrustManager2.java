package com.netease.nrtc.base.ssl;

import android.os.Build;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TrustManager that delegates to the default trust manager of the given key store.
 * On API level 15 and below, the critical key usage extension is removed from the chain first.
 */
public class DelegatingTrustManager2 implements X509TrustManager {

    private X509TrustManager delegate = null;

    /**
     * Only the first trust manager from the factory is used, cast to X509TrustManager. An empty
     * result is reported as NoSuchAlgorithmException.
     */
    public DelegatingTrustManager2(KeyStore ks) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trust store.
        tmf.init(ks);
        final TrustManager[] trustManagers = tmf.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        // Client certificates are not checked
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String s) throws CertificateException {
        // Only SDK 15 and below drop the key usage OID before the delegate checks the chain. Newer
        // versions pass the chain through untouched.
        if (android.os.Build.VERSION.SDK_INT <= 15) {
            for (X509Certificate cert : certs) {
                cert.getCriticalExtensionOIDs().remove("2.5.29.15");
            }
        }
        delegate.checkServerTrusted(certs, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

}
