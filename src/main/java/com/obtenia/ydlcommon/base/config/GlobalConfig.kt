package com.obtenia.ydlcommon.base.config

import com.welreno.common.tools.AndroidLogger
import com.welreno.common.tools.LogUtils

/**
 * Application-wide settings gathered from the AppModules: the channel tag the app reports
 * ("from"), its server environment, the WeChat pay merchant type and the debug flag.
 */
class GlobalConfig private constructor(builder: ConfigBuilder) {
    private val from: String = builder.from
    private val env: String = builder.env
    private val wxPayType: String = builder.wxPayType
    private val debug: Boolean = builder.debug
    private val authorization: String = builder.authorization
    private var initialized = false

    fun isDebug(): Boolean = debug

    /** The "from" / channel tag sent with requests, e.g. ATK_4_android. */
    fun getFrom(): String = from

    fun getChannel(): String = from

    /** "prod", "test" or "auto_test". */
    fun getEnv(): String = env

    fun flavor(): String = env

    val isTestEnv: Boolean
        get() = env == ENV_TEST || env == ENV_AUTO_TEST

    fun getWxPayType(): String = wxPayType

    fun getMerchantType(): String = wxPayType

    fun getAuthorization(): String = authorization

    fun getAppInfo(): AppInfo = AppInfo(env, from, debug)

    fun getEnvironment(): Environment = Environment(env, debug)

    fun isInitialized(): Boolean = initialized

    /**
     * Makes this the config of the running app: debug builds log everything.
     */
    fun initialize() {
        if (initialized) return
        initialized = true
        current = this
        val logger = LogUtils.logger
        if (logger is AndroidLogger) {
            logger.debug = debug
        }
    }

    /** What the Flutter side reads about the app. */
    class AppInfo(private val appEnv: String, private val from: String, private val debug: Boolean) {
        fun getAppEnv(): String = appEnv
        fun getFrom(): String = from
        fun isDebug(): Boolean = debug
    }

    /** The server environment by name. */
    class Environment(private val name: String, private val debug: Boolean) {
        fun getName(): String = name
        fun isDebug(): Boolean = debug
    }

    class ConfigBuilder internal constructor() {
        internal var from: String = "android"
        internal var env: String = ENV_PROD
        internal var wxPayType: String = ""
        internal var debug: Boolean = false
        internal var authorization: String = ""

        fun setFrom(from: String): ConfigBuilder = apply { this.from = from }

        fun setEnv(env: String): ConfigBuilder = apply { this.env = env }

        fun setWxPayType(type: String): ConfigBuilder = apply { this.wxPayType = type }

        fun setDebug(debug: Boolean): ConfigBuilder = apply { this.debug = debug }

        fun setAuthorization(authorization: String): ConfigBuilder = apply { this.authorization = authorization }

        fun build(): GlobalConfig = GlobalConfig(this)
    }

    companion object {
        const val ENV_PROD = "prod"
        const val ENV_TEST = "test"
        const val ENV_AUTO_TEST = "auto_test"

        /** The initialized config, or null before the application has started. */
        @JvmStatic
        var current: GlobalConfig? = null
            private set

        @JvmStatic
        fun builder(): ConfigBuilder = ConfigBuilder()
    }
}
