package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.welreno.common.tools.ToolsInitializer

/**
 * Small pieces of app state that outlive a page, kept in one preferences file: per-user records
 * (when a chat reminder or invitation was last sent to a peer), page caches (expert list, search,
 * hot search, test home), the phone number of the login in progress and when its code was sent,
 * and a developer override of the server environment. Also answers questions about the running
 * pages through ActivityStack.
 */
object ActivityStackHolder {
    private const val FILE = "ydl_state_holder"
    private const val KEY_ENV_OVERRIDE = "app_env_override"
    private const val KEY_HOT_SEARCH = "cache_hot_search"
    private const val KEY_TEST_HOME = "cache_test_home"

    private fun prefs(): SharedPreferences =
        ToolsInitializer.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun read(key: String): String = prefs().getString(key, null) ?: ""

    private fun write(key: String, value: String?) {
        val editor = prefs().edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }

    /** Key-value records, also per (user, peer) pair. */
    object Store {
        fun get(key: String?): String = read("store_" + key)

        fun put(key: String?, value: String?) = write("store_" + key, value)

        fun getRecord(uid: String?, peer: String?): String = read("record_${uid}_$peer")

        fun put(uid: String?, peer: String?, value: String?) = write("record_${uid}_$peer", value)
    }

    /** Caches of the expert list and of the expert search results (JSON). */
    object Cache {
        fun loadExpertCache(): String = read("cache_expert")
        fun saveExpertCache(json: String?) = write("cache_expert", json)
        fun loadSearchCache(): String = read("cache_search")
        fun saveSearchCache(json: String?) = write("cache_search", json)
    }

    @JvmField
    val store = Store

    @JvmField
    val cache = Cache

    /** The login in progress: its phone number and country code. */
    var phone: String? = null
    var countryCode: String? = null

    val instance: ActivityStackHolder
        get() = this

    @JvmStatic
    fun getInstance(): ActivityStack = ActivityStack.getInstance()

    /** The number of running pages. */
    @JvmStatic
    fun size(): Int = ActivityStack.getInstance().activityCount()

    /** Finishes every page, [activity] too. */
    @JvmStatic
    fun finishAll(activity: Activity?) {
        ActivityStack.getInstance().finishAll()
        if (activity != null && !activity.isFinishing) activity.finish()
    }

    /** The simple class name of the top page, or "" when none runs. */
    @JvmStatic
    fun getCurrentActivityName(): String = ActivityStack.getInstance().topActivity?.javaClass?.simpleName ?: ""

    /** The server environment chosen in the developer tools, or "" for the built-in one. */
    @JvmStatic
    fun getAppEnvOverride(): String = read(KEY_ENV_OVERRIDE)

    @JvmStatic
    fun setAppEnvOverride(env: String?) = write(KEY_ENV_OVERRIDE, env)

    /** When (ms, as a string; "0" if never) a login code was sent to [phone]. */
    @JvmStatic
    fun getSendTime(phone: String): String = read("send_time_$phone").ifEmpty { "0" }

    @JvmStatic
    fun setSendTime(phone: String, time: Long) = write("send_time_$phone", time.toString())

    /** When (ms, as a string; "0" if never) a binding code was sent to [phone]. */
    @JvmStatic
    fun getBindSendTime(phone: String): String = read("bind_send_time_$phone").ifEmpty { "0" }

    @JvmStatic
    fun setBindSendTime(phone: String, time: Long) = write("bind_send_time_$phone", time.toString())

    /** When [uid] last invited [peer] to open the confide service ("" if never). */
    fun findRelation(uid: String?, peer: String?): String = read("invite_${uid}_$peer")

    fun recordInvite(uid: String?, peer: String?, time: String?) = write("invite_${uid}_$peer", time)

    /** When [uid] last left [peer] a message ("" if never). */
    fun findOtherRelation(uid: String?, peer: String?): String = read("leave_${uid}_$peer")

    fun recordLeaveMessage(uid: String?, peer: String?, time: String?) = write("leave_${uid}_$peer", time)

    /** The hot search data cache (JSON). */
    @JvmStatic
    fun load(): String = read(KEY_HOT_SEARCH)

    @JvmStatic
    fun save(json: String?) = write(KEY_HOT_SEARCH, json)

    /** The test home cache (JSON). */
    @JvmStatic
    fun getCache(): String = read(KEY_TEST_HOME)

    @JvmStatic
    fun saveCache(json: String?) = write(KEY_TEST_HOME, json)
}
