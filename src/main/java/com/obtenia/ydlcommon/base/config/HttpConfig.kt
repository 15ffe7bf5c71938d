/*
 * Builds the app's OkHttp client and keeps the base URLs and signing key it relies on, all as
 * companion fields shared by every instance. loadConfig fills the URLs for one environment from a
 * raw properties file. buildClient installs two interceptors: one adds missing default parameters,
 * and the other signs the parameters into two signature headers and adds device and user headers.
 * fetchDynamicToken and fetchGlobalInfo run startup requests whose consumers replace signKey or
 * connect the push agent.
 */
package com.obtenia.ydlcommon.base.config

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.data.http.HttpTools
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.data.http.api.ApiService
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlnet.builder.client.NetClient.ClientBuilder
import com.obtenia.ydlnet.builder.config.handler.ApiRequestHandler
import com.welreno.common.tools.RxAppTool
import com.welreno.common.tools.ScreenUtils
import io.reactivex.functions.Action
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.util.Properties

class HttpConfig {

    companion object {
        /**
         * Fixed secret that goes after the parameter string in computeSign and before it in
         * computeAltSign; it is also the starting value of signKey.
         */
        private const  val signSecret = "YOUR_SIGN_SECRET";
        private const  val appTag = "Ydl";
        /**
         * authKey carries the computeSign value and authJavaHeader the computeAltSign value; both
         * are set with header, which replaces any earlier value.
         */
        private const  val authKey = "Authorization";
        private const  val authJavaHeader = "AuthorizationJava";
        /**
         * fromKey, isFromAppKey, osBuildKey, uidKey and accessTokenKey name both default
         * parameters and headers; versionKey and timestampKey are used only as parameter names.
         */
        private const  val fromKey = "ffrom";
        private const  val isFromAppKey = "isFromApp";
        private const  val osBuildKey = "osBuild";
        private const  val uidKey = "uid";
        private const  val accessTokenKey = "accessToken";
        private const  val versionKey = "version";
        private const  val timestampKey = "ts";

        /**
         * appName and osType are used as header names in the header interceptor; they carry the
         * token given to buildClient and the value 2.
         */
        private var appName: String? = "appName"
        /**
         * RequestHandler compares ApiResult.code with this; only a match shows the toast and reads
         * appKey.
         */
        private var successCode: String? = "-201"
        private var osType: String? = "osType"
        /**
         * computeAltSign reads this on every request. ApiKeyConsumer and RequestHandler replace it
         * through setSignKey, and because it is companion state the change reaches requests from
         * any client built here.
         */
        private var signKey  = signSecret
        private var serverUrl: String = ""
        private var javaApi: String = ""
        private var actionUrl: String = ""
        private var h5Url: String = ""
        private var mh5Url: String = ""
        private var ydlH5Url: String = ""
        private var webUrl: String = ""
        private var javaTempUrl: String = ""
        private  var javaUrl: String = ""
        private var javaCastUrl: String = ""

        fun getServerUrl(): String {
            return serverUrl
        }

        fun setServerUrl(url: String) {
            serverUrl = url
        }

        fun getJavaApi(): String {
            return javaApi
        }

        fun setJavaApi(url: String) {
            javaApi = url
        }

        fun getActionUrl(): String {
            return actionUrl
        }


        fun setActionUrl(url: String) {
            actionUrl = url
        }

        fun getYdlH5Url(): String {
            return ydlH5Url
        }

        fun setYdlH5Url(url: String) {
            ydlH5Url = url
        }

        fun getH5Url(): String {
            return h5Url
        }

        fun setH5Url(url: String) {
            h5Url = url
        }

        fun getMh5Url(): String {
            return mh5Url
        }

        fun setMh5Url(url: String) {
            mh5Url = url
        }

        fun getWebUrl(): String {
            return webUrl
        }

        fun setWebUrl(url: String) {
            webUrl = url
        }

        fun getJavaUrl(): String {
            return javaUrl
        }

        fun setJavaUrl(url: String) {
            javaUrl = url
        }

        fun getJavaTempUrl(): String {
            return  javaTempUrl
        }

        fun setJavaTempUrl(url: String){
            javaTempUrl = url
        }

        internal fun getSuccessCode(): String? {
            return successCode
        }

        internal fun setSignKey(key: String) {
            signKey = key
        }

        fun getJavaCastUrl(): String {
            return javaCastUrl
        }

        fun setJavaCastUrl(url: String) {
            javaCastUrl = url
        }

        /**
         * Returns the one instance from SingletonHolder; its methods still read and write the
         * shared companion fields, so every instance sees the same URLs and key.
         */
        fun getConfig():HttpConfig{
            return SingletonHolder.config
        }

        /** H5 page prefixes under the names the screens use; see H5UrlAccessor. */
        @JvmField
        val accessor: H5UrlAccessor = H5UrlAccessor

        /**
         * These members delegate to accessor rather than reading the private companion fields
         * above.
         */
        fun getSignKey(): String = accessor.getSignKey()

        fun getOsType(): String = accessor.getOsType()

        fun getH5BaseUrl(): String = accessor.getSuccessCode()

        val authJavaKey: String
            get() = accessor.getSignKey()

        fun getApiBaseUrl(): String = javaApi
    }


    /**
     * Resolves the environment name, then overwrites all ten URL fields from the raw api
     * properties, so a second call switches every URL together.
     */
    fun loadConfig(c: Context,env:String) {
        var tempEnv: String? = env
        // A non-empty override from ActivityStackHolder wins over env; for example env "test"
        // gives keys such as serverurl.test and javaapi.test.
        if (!TextUtils.isEmpty(ActivityStackHolder.getAppEnvOverride())) {
            tempEnv = ActivityStackHolder.getAppEnvOverride()
        }
        val prop = Properties()
        val inputStream = c.getResources().openRawResource(R.raw.api)
        prop.load(inputStream)
        inputStream.close()
        serverUrl = prop.getProperty("serverurl." + tempEnv)
        javaApi = prop.getProperty("javaapi." + tempEnv)
        actionUrl = prop.getProperty("actionurl." + tempEnv)
        h5Url = prop.getProperty("h5url." + tempEnv)
        mh5Url = prop.getProperty("mh5url." + tempEnv)
        ydlH5Url=prop.getProperty("ydlh5url." + tempEnv)
        webUrl = prop.getProperty("weburl." + tempEnv)
        javaTempUrl=prop.getProperty("javatempurl." + tempEnv)
        javaCastUrl=prop.getProperty("javacasturl." + tempEnv)
        javaUrl=prop.getProperty("javaurl." + tempEnv)
    }

    /**
     * Reads the debug flag and authorization token once, here; the header interceptor captures the
     * token, so a later token change needs a new client.
     */
    fun buildClient(): OkHttpClient {

        val globalConfig = BaseApp.getInstance().getGlobalConfig()
        val context =  BaseApp.getApp()
        val isDebug =  globalConfig.isDebug()
        val token = globalConfig.getAuthorization()
        // The trust resource is opened in both branches: in debug it is closed unused and Stetho
        // watches the traffic; otherwise the open stream goes to setSslSocketFactory.
        val sslStream = context.resources.openRawResource(R.raw.ydl_trust)
        val builder = ClientBuilder(context)
        if (isDebug) {
            builder.setNetInterceptor(StethoInterceptor())
            sslStream.close()
        } else {
            builder.setSslSocketFactory(sslStream)
        }
        // The parameter interceptor is passed before the header interceptor; the signature covers
        // the added defaults only if ClientBuilder runs them in that order.
        return builder.setInterceptor(buildParamInterceptor(), buildHeaderInterceptor(token))
                .setRequestHandler(createRequestHandler())
                .setReadTimeout(15)
                .setWriteTimeout(15)
                .setConnectTimeout(15)
                .setDebug(isDebug)
                .build()
    }

    @SuppressLint("CheckResult")
    fun fetchDynamicToken() {
        val observable = ApiService.getDynamicToken()
        observable.compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.resultJavaData())
                .subscribe(ApiKeyConsumer, DynamicTokenErrorConsumer)
    }

    @SuppressLint("CheckResult")
    fun fetchGlobalInfo(finallyAction: Action) {
        val observable = ApiService.getJavaGlobalInfo()
        observable.compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.resultJavaData())
                .doFinally(finallyAction)
                .subscribe(PushServerConsumer, GlobalInfoErrorConsumer)
    }

    private fun createRequestHandler(): ApiRequestHandler {
        return RequestHandler()
    }



    /**
     * Adds default parameters only under names the request lacks: as form fields for POST form
     * bodies and as query parameters for GET. Other methods and non-form POST bodies pass through
     * unchanged.
     */
    private fun buildParamInterceptor(): Interceptor {
        return object : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val oldRequest = chain.request()
                val builder = oldRequest.newBuilder()
                val newRequest:Request
                if ("POST" == oldRequest.method()) {
                    var requestBody: RequestBody? = oldRequest.body()
                    if (requestBody is FormBody) {
                        // keys records every original name, including fields dropped below, so an
                        // empty field still blocks its default; for example an empty ts field is
                        // removed and no ts is added.
                        val keys: MutableSet<String> = LinkedHashSet()
                        val formBodyBuilder = FormBody.Builder()
                        val oldFormBody = requestBody as FormBody
                        for (i in 0 until oldFormBody.size()) {
                            val key = oldFormBody.name(i)
                            keys.add(key)
                            val value = oldFormBody.encodedValue(i)
                            // Values are copied in encoded form with addEncoded, so they are not
                            // encoded a second time.
                            if ("holder_param" != key && !TextUtils.isEmpty(value)) {
                                formBodyBuilder.addEncoded(key, value)
                            }
                        }

                        //合并参数
                        val defaultParams = buildDefaultParams(keys)
                        for ((key, value) in defaultParams) {
                            formBodyBuilder.addEncoded(key, value)
                        }

                        requestBody = formBodyBuilder.build()
                    }
                    builder.post(requestBody!!)
                    newRequest = builder.build()
                } else if ("GET" == oldRequest.method()) {
                    val oldUrl: HttpUrl = oldRequest.url()
                    val newUrlBuilder = oldUrl.newBuilder()
                    // Only missing names get defaults; addQueryParameter encodes the default
                    // values, and existing parameters stay as they were.
                    val keys: Set<String> = oldUrl.queryParameterNames()
                    //合并参数
                    val defaultParams = buildDefaultParams(keys)
                    for ((key, value) in defaultParams) {
                        newUrlBuilder.addQueryParameter(key, value)
                    }
                    val newUrl: HttpUrl = newUrlBuilder.build()
                    newRequest = oldRequest.newBuilder().url(newUrl).build()
                } else {
                    newRequest = oldRequest
                }
                return chain.proceed(newRequest)
            }
        }
    }

    /**
     * Returns only the defaults absent from keys. uid and accessToken each need a logged-in user
     * from the user module service, and each is checked on its own.
     */
    private fun buildDefaultParams(keys: Set<String>): HashMap<String,String> {
        val params: HashMap<String,String> =
                HashMap<String,String>()

        //渠道号
        if (!keys.contains(fromKey)) {
            params.put(fromKey, AppContext.getRam().getChannelName())
        }
        //来自app
        if (!keys.contains(isFromAppKey)) {
            params.put(isFromAppKey, "1")
        }

        //系统版本、机型、app版本
        if (!keys.contains(osBuildKey)) {
            // OS version, device model and app version joined by commas; the osBuild header is
            // built differently, with brand and # separators.
            params.put(osBuildKey, ScreenUtils.getOsVersion() + "," + ScreenUtils.getDeviceModel() + "," + RxAppTool.getAppVersionName(BaseApp.getApp()))
        }

        //时间戳（秒）
        if (!keys.contains(timestampKey)) {
            // Whole seconds by integer division; for example 12345678 ms gives "12345".
            params.put(timestampKey, ((System.currentTimeMillis() / 1000).toString() + ""))
        }

        //版本号
        if (!keys.contains(versionKey)) {
            val versionName = RxAppTool.getAppVersionName(BaseApp.getApp())
            params.put(versionKey, versionName)
        }
        //判断有没有登陆
        val service: IPlatformUserModuleService? = ServiceLocator.getUserModuleService()
        val user = service?.getUser()
        if (user != null && !keys.contains(uidKey)) {
            params.put(uidKey, user.getUserId())
        }
        if (user != null && !keys.contains(accessTokenKey)) {
            params.put(accessTokenKey, user.getToken())
        }
        return params
    }

    /**
     * Signs the parameters of the request as it reaches this interceptor, then adds signature,
     * device and user headers. Other body types, and methods other than POST and GET, sign an
     * empty string.
     */
    private fun buildHeaderInterceptor(authValue: String): Interceptor {
        return object : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var key: String
                var value: String
                val parameters = java.lang.StringBuilder()
                val dataMap: MutableList<Param> = java.util.ArrayList()
                if ("POST" == request.method()) {
                    val requestBody = request.body()
                    if (requestBody is FormBody) {
                        val formBody = requestBody
                        var i = 0
                        while (i < formBody.size()) {
                            // Decoded values are signed, whereas the parameter interceptor copies
                            // encoded ones, so reserved characters appear raw in the signed
                            // string.
                            dataMap.add(Param(formBody.name(i), formBody.value(i)))
                            i++
                        }
                    } else if (requestBody is MultipartBody) {
                        for (part in requestBody.parts()) {
                            val mediaType = part.body().contentType()
                            // Only parts whose content type renders exactly as this string are
                            // signed; file parts and other text types are skipped.
                            if ("text/plain; charset=utf-8" == mediaType?.toString()) {
                                // 从分段头中取出参数名
                                val headerStrings = part.headers()!!.toString().split("\"\\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                key = headerStrings[0].split("=\"".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(1)
                                val buffer = Buffer()
                                part.body().writeTo(buffer)
                                value = buffer.readUtf8()
                                dataMap.add(Param(key, value))
                            }
                        }
                    }
                } else if ("GET" == request.method()) {
                    val url = request.url()
                    val paramNames = url.queryParameterNames()
                    for (name in paramNames) {
                        // queryParameter returns the first value of a repeated name and null for a
                        // bare name, which becomes empty; each name is signed once because the
                        // names form a set.
                        val value = url.queryParameter(name) ?: ""
                        dataMap.add(Param(name,value))
                    }
                }
                //排序
                dataMap.sortWith(ParamComparator)

                //对map进行参数拼接
                for (i in dataMap.indices) {
                    // Joins name=value pairs with & and no escaping, in descending name order; for
                    // example a=1 and b=2 give b=2&a=1.
                    if (i != 0) {
                        parameters.append("&")
                    }
                    parameters.append(dataMap[i].name + "=" + dataMap[i].value)
                }
                val sign = computeSign(parameters)
                val altSign = computeAltSign(
                        parameters)
                // Connection: close asks for the connection to be dropped after each response. The
                // headers after the two signatures use addHeader, which appends instead of
                // replacing.
                val newRequest = chain.request()
                        .newBuilder()
                        .header(authKey, sign)
                        .header(authJavaHeader, altSign)
                        .addHeader("Connection", "close")
                        .addHeader(fromKey, AppContext.getRam().getChannelName())
                        .addHeader(isFromAppKey, "1")
                        .addHeader("version", ScreenUtils.getVersionName(BaseApp.getApp()))
                        .addHeader(osBuildKey, ScreenUtils.getDeviceBrand() + "," + ScreenUtils.getOsVersion() + "#" + ScreenUtils.getDeviceName() + "#" + ScreenUtils.getVersionName(BaseApp.getApp()))
                        .addHeader(osType, "2")
                        .addHeader(appName, authValue)

                val service: IPlatformUserModuleService? = ServiceLocator.getUserModuleService()
                val user = service?.getUser()
                if (user != null) {
                    newRequest.addHeader(accessTokenKey, user.getToken())
                            .addHeader(uidKey, user.getUserId())
                }
                return chain.proceed(newRequest.build())
            }
        }
    }

    /**
     * Digest of the joined parameters followed by signSecret, prefixed with appTag and a space;
     * for example b=2&a=1 is hashed as b=2&a=1 and then the secret.
     */
    private fun computeSign(parameters: java.lang.StringBuilder): String {
        return appTag + " " + HttpTools.encryptMD5ToString(parameters.toString() + signSecret)
    }

    /**
     * Hashes signSecret, then the parameters, then the digest of signKey. signKey is read at call
     * time, so a new appKey applies from the next request.
     */
    private fun computeAltSign(parameters: java.lang.StringBuilder):  String {
        return appTag + " " + HttpTools.encryptMD5ToString(
                signSecret + parameters.toString() + HttpTools.encryptMD5ToString(signKey))
    }

    private object SingletonHolder {
        val config: HttpConfig = HttpConfig()
    }

    data class Param(val name:String,val value:String)
}
