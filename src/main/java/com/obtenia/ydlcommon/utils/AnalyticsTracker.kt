package com.obtenia.ydlcommon.utils

import android.content.Context
import com.welreno.common.tools.ToolsInitializer
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Event analytics of the app: an event is a name with parameters. Every event is logged, kept in a
 * short history and handed to Umeng's MobclickAgent (which drops them until the app initialises
 * Umeng). The builders below are the chains the pages use, e.g.
 * `getInstance().buildEvent().track("tab_name", "我的").send("tab_click")`.
 */
class AnalyticsTracker private constructor() {

    @Volatile
    private var initialized = false

    @Volatile
    var userId: String = ""
        private set

    private val history = ArrayList<Event>()

    /** One recorded event. */
    class Event(val name: String, val params: Map<String, Any?>, val userId: String, val time: Long) {
        override fun toString(): String = "$name $params"
    }

    /**
     * Collects parameters, then sends them under an event name. The parameter and send methods
     * carry the several names the pages use.
     */
    inner class EventBuilder internal constructor() {
        private val params = LinkedHashMap<String, Any?>()

        fun track(key: String, value: Any?): EventBuilder = apply { params[key] = value }
        fun addParam(key: String, value: Any?): EventBuilder = apply { params[key] = value }
        fun put(key: String, value: Any?): EventBuilder = apply { params[key] = value }
        fun param(key: String, value: Any?): EventBuilder = apply { params[key] = value }
        fun event(key: String, value: Any?): EventBuilder = apply { params[key] = value }

        fun send(eventName: String) = record(eventName, params)
        fun track(eventName: String) = record(eventName, params)
        fun report(eventName: String) = record(eventName, params)
        fun commit(eventName: String) = record(eventName, params)
    }

    /**
     * Tracker of single events: `putParam(k, v).track(event)`, or `track(event, value)` which sends
     * the value under the key "value".
     */
    inner class Tracker internal constructor() {
        private val params = LinkedHashMap<String, Any?>()

        fun putParam(key: String, value: Any?): Tracker = apply { params[key] = value }

        fun track(eventName: String) {
            record(eventName, LinkedHashMap(params))
            params.clear()
        }

        fun track(eventName: String, value: Any?) {
            params[VALUE_KEY] = value
            track(eventName)
        }
    }

    fun buildEvent(): EventBuilder = EventBuilder()
    fun track(): EventBuilder = EventBuilder()
    fun getEvent(): EventBuilder = EventBuilder()
    fun builder(): EventBuilder = EventBuilder()
    fun event(): EventBuilder = EventBuilder()
    fun newEvent(): EventBuilder = EventBuilder()

    val tracker: Tracker
        get() = Tracker()

    /**
     * Records that the user opened the page [pageName] (a tab), whose class is [className].
     */
    fun navigate(context: Context?, pageName: String, className: String) {
        val params = LinkedHashMap<String, Any?>()
        params["page_name"] = pageName
        params["page_class"] = className
        record(NAVIGATE_EVENT, params)
    }

    /** The latest events, oldest first (at most [HISTORY_SIZE]). */
    fun recentEvents(): List<Event> = synchronized(history) { ArrayList(history) }

    internal fun record(eventName: String, params: Map<String, Any?>) {
        val event = Event(eventName, LinkedHashMap(params), userId, System.currentTimeMillis())
        synchronized(history) {
            history.add(event)
            if (history.size > HISTORY_SIZE) history.removeAt(0)
        }
        LogUtils.i("analytics: $event")
        if (!initialized) return
        try {
            val context = ToolsInitializer.getContext()
            val map = HashMap<String, Any>()
            for ((k, v) in params) if (v != null) map[k] = v
            MobclickAgent.onEventObject(context, eventName, map)
        } catch (t: Throwable) {
            LogUtils.e("analytics: upload of $eventName failed: $t")
        }
    }

    companion object {
        const val VALUE_KEY = "value"
        const val NAVIGATE_EVENT = "page_navigate"
        const val HISTORY_SIZE = 200

        private val INSTANCE = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = INSTANCE

        /** Starts handing events to the analytics SDK. */
        @JvmStatic
        fun init() {
            INSTANCE.initialized = true
        }

        /** Tags later events with the logged-in user; "" after logout. */
        @JvmStatic
        fun setUserId(userId: String?) {
            val id = userId ?: ""
            INSTANCE.userId = id
            if (!INSTANCE.initialized) return
            try {
                if (id.isEmpty()) MobclickAgent.onProfileSignOff() else MobclickAgent.onProfileSignIn(id)
            } catch (t: Throwable) {
                LogUtils.e("analytics: user id not passed on: $t")
            }
        }

        /** Sends [eventName] with the entries of [params]. */
        @JvmStatic
        fun track(eventName: String, params: JSONObject?) {
            INSTANCE.record(eventName, toMap(params))
        }

        @JvmStatic
        fun trackEvent(eventName: String, params: JSONObject?) = track(eventName, params)

        @JvmStatic
        fun toMap(json: JSONObject?): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            if (json != null) {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.opt(key)
                }
            }
            return map
        }
    }
}
