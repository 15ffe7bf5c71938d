/*
 * Builds the OkHttpClient the API services run on from options gathered by a fluent builder:
 * timeouts, interceptors, an optional app request handler, debug logging and an optional pinned
 * set of trusted certificates. Setters only record values, and nothing is built until build()
 * runs. build() then applies them in a fixed order, so the handler wraps every other application
 * interceptor. When certificates are given, the client trusts only servers chaining to them. If
 * the stream holds no certificate, the system's default trust is kept.
 */
package com.obtenia.ydlnet.builder.client

import android.content.Context
import android.util.Log
import com.obtenia.ydlnet.builder.config.handler.ApiRequestHandler
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds the OkHttpClient the API services run on.
 */
class NetClient private constructor() {

    /**
     * Each setter returns the same builder, and a setter can be called more than once: interceptor
     * calls add to the list, while every other setter overwrites the earlier value.
     */
    class ClientBuilder(private val context: Context) {
        /**
         * Application interceptors, run once per call in the order they were added; duplicates are
         * kept.
         */
        private val interceptors = ArrayList<Interceptor>()
        /**
         * Network interceptors, added with addNetworkInterceptor, so they also see redirects and
         * the request as it goes on the wire.
         */
        private val netInterceptors = ArrayList<Interceptor>()
        private var requestHandler: ApiRequestHandler? = null
        private var trustStream: InputStream? = null
        /**
         * All three timeouts default to 15 seconds until a setter changes them.
         */
        private var readTimeout = DEFAULT_TIMEOUT
        private var writeTimeout = DEFAULT_TIMEOUT
        private var connectTimeout = DEFAULT_TIMEOUT
        private var debug = false

        fun setNetInterceptor(vararg interceptor: Interceptor): ClientBuilder {
            netInterceptors.addAll(interceptor)
            return this
        }

        fun setInterceptor(vararg interceptor: Interceptor): ClientBuilder {
            interceptors.addAll(interceptor)
            return this
        }

        /**
         * Only servers whose certificate chains to one of the certificates in [certificates]
         * (X.509, PEM or DER) are trusted. The stream is read and closed by [build].
         */
        fun setSslSocketFactory(certificates: InputStream): ClientBuilder {
            trustStream = certificates
            return this
        }

        fun setRequestHandler(handler: ApiRequestHandler): ClientBuilder {
            requestHandler = handler
            return this
        }

        /** Seconds. */
        fun setReadTimeout(seconds: Long): ClientBuilder {
            readTimeout = seconds
            return this
        }

        /** Seconds. */
        fun setWriteTimeout(seconds: Long): ClientBuilder {
            writeTimeout = seconds
            return this
        }

        /** Seconds. */
        fun setConnectTimeout(seconds: Long): ClientBuilder {
            connectTimeout = seconds
            return this
        }

        /**
         * In debug, requests and replies are written to logcat.
         */
        fun setDebug(isDebug: Boolean): ClientBuilder {
            debug = isDebug
            return this
        }

        /**
         * The order of the steps below sets the interceptor chain: the handler comes first, so it
         * is outermost and sees the final reply after every later interceptor. The logger is added
         * last among the application interceptors, so it logs the request after the handler and
         * the app's interceptors have changed it.
         */
        fun build(): OkHttpClient {
            val builder = OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            requestHandler?.let { builder.addInterceptor(HandlerInterceptor(it)) }
            interceptors.forEach { builder.addInterceptor(it) }
            netInterceptors.forEach { builder.addNetworkInterceptor(it) }
            // Logging at BODY level writes headers and full bodies to logcat, so it runs only when
            // setDebug(true) was called.
            if (debug) {
                val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Log.d(TAG, it) })
                logging.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(logging)
            }
            // The stream is consumed here, so calling build() a second time on the same builder
            // finds it already closed and fails.
            trustStream?.let { stream ->
                val trustManager = pinnedTrustManager(stream)
                if (trustManager != null) {
                    val sslContext = SSLContext.getInstance("TLS")
                    // Only the trust manager is supplied; the null key managers and random source
                    // fall back to the provider's defaults.
                    sslContext.init(null, arrayOf(trustManager), null)
                    builder.sslSocketFactory(sslContext.socketFactory, trustManager)
                }
            }
            return builder.build()
        }

        /**
         * A trust manager over the certificates in the stream; null (system trust stays) when
         * the stream holds none.
         */
        private fun pinnedTrustManager(stream: InputStream): X509TrustManager? {
            // A stream that cannot be read or parsed makes build() throw IllegalStateException,
            // rather than quietly falling back to system trust.
            val certificates = try {
                stream.use { CertificateFactory.getInstance("X.509").generateCertificates(it) }
            } catch (e: Exception) {
                Log.w(TAG, "no certificate to trust: $e")
                throw IllegalStateException("no certificate to trust", e)
            }
            // An empty stream yields no certificates, so build() keeps the system's default trust.
            if (certificates.isEmpty()) return null
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null, null)
            // Each certificate gets its own alias by position, e.g. ca0 and ca1 for a
            // two-certificate chain, so no entry overwrites another.
            certificates.forEachIndexed { i, cert -> keyStore.setCertificateEntry("ca$i", cert) }
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(keyStore)
            // A null result here also leaves system trust in place.
            return factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
        }
    }

    /**
     * Runs the app's [ApiRequestHandler] around each call: on the request before it goes out,
     * and on the reply text (read without consuming the body the caller gets).
     */
    private class HandlerInterceptor(private val handler: ApiRequestHandler) : Interceptor {
        /**
         * The handler may replace the request before it goes out and may return a different
         * Response; whatever it returns is what the caller receives.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = handler.onHttpRequestBefore(chain, chain.request())
            val response = chain.proceed(request)
            // A reply with no body skips the reply hook entirely.
            val body = response.body() ?: return response
            val type = body.contentType()
            // A missing content type counts as text. For example, application/json passes through
            // the subtype check and text/html through the type check, while image/png is returned
            // untouched.
            val isText = type == null || type.subtype().contains("json") || type.type() == "text"
            if (!isText) return response
            // peekBody copies at most MAX_PEEK bytes and leaves the caller's body unread. A longer
            // reply reaches the handler cut off at that size.
            val text = response.peekBody(MAX_PEEK).string()
            return handler.onHttpResultResponse(text, chain, response)
        }
    }

    companion object {
        private const val TAG = "NetClient"
        private const val DEFAULT_TIMEOUT = 15L
        /**
         * 1 MiB (1024 × 1024 bytes) of reply text at most is passed to the handler.
         */
        private const val MAX_PEEK = 1024L * 1024L
    }
}
