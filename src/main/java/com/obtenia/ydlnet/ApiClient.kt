package com.obtenia.ydlnet

import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.obtenia.ydlnet.cache.lru.LruCache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the Retrofit services of the app. The hosts come from HttpConfig (res/raw/api, chosen by
 * the app's environment, or set through HttpConfig's setters): the default host is
 * HttpConfig.getServerUrl(); a request carrying the header "Domain-Name: JAVA_BASE_URL" goes to
 * HttpConfig.getJavaApi() instead. The OkHttpClient is HttpConfig's (signing and common params).
 * When the configured host changes, the next call builds a new Retrofit.
 */
object ApiClient {
    const val DOMAIN_HEADER = "Domain-Name"
    const val JAVA_BASE_URL = "JAVA_BASE_URL"

    private var retrofit: Retrofit? = null
    private var retrofitBaseUrl: String? = null
    private var client: OkHttpClient? = null
    private val services = LruCache<Class<*>, Any>(64)

    /**
     * A new service instance.
     */
    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit().create(service)

    /**
     * The cached service instance for the current host (made on first use).
     */
    @JvmStatic
    @Synchronized
    fun <T> obtainApi(service: Class<T>): T {
        val r = retrofit()
        @Suppress("UNCHECKED_CAST")
        val cached = services[service] as T?
        if (cached != null) return cached
        val created = r.create(service)
        services.put(service, created as Any)
        return created
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = serverUrl()
        val current = retrofit
        if (current != null && baseUrl == retrofitBaseUrl) return current
        services.evictAll()
        val built = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        retrofit = built
        retrofitBaseUrl = baseUrl
        return built
    }

    private fun client(): OkHttpClient {
        client?.let { return it }
        val builder = HttpConfig.getConfig().buildClient().newBuilder()
        builder.interceptors().add(0, DomainInterceptor)
        return builder.build().also { client = it }
    }

    /**
     * The default host; the configuration is read from res/raw/api for the app's environment
     * when nothing has set it yet.
     */
    private fun serverUrl(): String = synchronized(HttpConfig::class.java) {
        // Under HttpConfig's lock, so that hosts set meanwhile are not overwritten by the load.
        if (HttpConfig.getServerUrl().isEmpty()) {
            val env = BaseApp.getInstance().getGlobalConfig().getEnv()
            HttpConfig.getConfig().loadConfig(BaseApp.getApp(), env)
        }
        HttpConfig.getServerUrl()
    }

    /**
     * The base URL a Domain-Name header stands for; null for a name it doesn't know.
     */
    private fun domainUrl(name: String): String? = when (name) {
        JAVA_BASE_URL -> HttpConfig.getJavaApi()
        else -> null
    }

    /**
     * Moves a request that names a domain from the default host to that domain's host, keeping
     * the path below the base and the query. Absolute @Url requests outside the default host
     * keep their address.
     */
    private object DomainInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val name = request.header(DOMAIN_HEADER) ?: return chain.proceed(request)
            val builder = request.newBuilder().removeHeader(DOMAIN_HEADER)
            val target = domainUrl(name)?.let { HttpUrl.parse(it) }
            val base = retrofitBaseUrl?.let { HttpUrl.parse(it) }
            val url = request.url()
            if (target != null && base != null && url.toString().startsWith(base.toString())) {
                val relative = url.toString().substring(base.toString().length)
                val moved = HttpUrl.parse(target.toString() + relative)
                if (moved != null) builder.url(moved)
            }
            return chain.proceed(builder.build())
        }
    }
}
