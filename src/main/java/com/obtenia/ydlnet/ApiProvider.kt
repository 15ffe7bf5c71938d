package com.obtenia.ydlnet

/**
 * The modules' entry for their Retrofit services; see [ApiClient] for hosts and client.
 */
object ApiProvider {

    /**
     * A new service instance.
     */
    @JvmStatic
    fun <T> create(service: Class<T>): T = ApiClient.create(service)

    /**
     * The shared service instance for the current host.
     */
    @JvmStatic
    fun <T> getService(service: Class<T>): T = ApiClient.obtainApi(service)
}
