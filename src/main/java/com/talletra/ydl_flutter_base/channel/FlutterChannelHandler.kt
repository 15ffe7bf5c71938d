/*
 * Routes method calls arriving on one Flutter method channel to native handlers. It serves theme
 * data from a shared provider, builds public request parameters from the logged-in user and the
 * device, posts scroll-focus events on the event bus, and logs push and click tracking. The
 * companion's attach functions are the entry point: each creates a channel on the given view and
 * installs a new handler bound to either an activity or a fragment. The tap-tracking branch later
 * uses that binding to find an Activity. Because themeProvider is shared by every handler, it must
 * be set before Flutter asks for theme data, or the theme calls answer with empty results.
 */
package com.talletra.ydl_flutter_base.channel

import android.app.Activity
import android.text.TextUtils

import com.talletra.ydl_flutter_base.base.BaseFlutterFragment
import com.obtenia.burypointlib.PathUtils
import com.obtenia.burypointlib.自谐
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.route.UserInfo2
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.PushRegisterUtils
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.welreno.common.tools.RxDeviceTool
import com.talletra.ydl_flutter_base.event.ScrollFocusEvent

import de.greenrobot.event.EventBus

import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView

class FlutterChannelHandler : MethodChannel.MethodCallHandler {
    /**
     * The private constructors set exactly one of these two fields, and the public no-arg
     * constructor sets neither. With both null, tap tracking skips the click but still logs the
     * push event.
     */
    private var fragment: BaseFlutterFragment? = null
    private var activity: FlutterActivity? = null

    companion object ViewAttacher {

        const val CHANNEL_NAME = "lib/common/channel"
        const val ACTION_PAGE_LAYOUT_PARAMS = "action_page_layout_params"
        const val GET_PUBLIC_PARAMAS = "getPublicParamas"
        const val ACTION_PUSH_EVENT_TRACKING_PV = "action_push_event_tracking_pv"
        const val PLATFORM_ORIGIN_THEME = "platform_origin_theme"
        const val RELEASE_MAIN_SCROLL_FOCUS = "releaseMainScrollFocus"
        const val REQUEST_MAIN_SCROLL_FOCUS = "requestMainScrollFocus"
        const val ACTION_PUSH_EVENT_TRACKING_TAP = "action_push_event_tracking_tap"

        /**
         * Shared by all handler instances; while it is null, the two theme calls reply with an
         * empty list or map instead of failing.
         */
        var themeProvider: ThemeProvider? = null

        /**
         * Setting a handler on a channel name and view that already has one replaces the earlier
         * handler.
         */
        fun attach(activity: FlutterActivity) {
            MethodChannel(activity.flutterView, CHANNEL_NAME).setMethodCallHandler(FlutterChannelHandler(activity))
        }

        fun attach(fragment: BaseFlutterFragment, flutterView: FlutterView) {
            MethodChannel(flutterView, CHANNEL_NAME).setMethodCallHandler(FlutterChannelHandler(fragment))
        }
    }

    private constructor(activity: FlutterActivity) {
        this.activity = activity
    }

    private constructor(fragment: BaseFlutterFragment) {
        this.fragment = fragment
    }

    constructor() {
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        val method = methodCall.method;
        // A null method name returns without calling result, so the Dart side gets no reply.
        method ?: return;

        when (method) {
            ACTION_PAGE_LAYOUT_PARAMS -> {
                val returnList = arrayListOf<Any>()
                // The theme list is looked up only when a provider exists and the caller passed a
                // non-empty channelName; in every other case an empty list is still sent as
                // success.
                if (themeProvider != null && methodCall.hasArgument("channelName")) {
                    val channelName = methodCall.argument<String>("channelName")
                    LogUtils.d("platform_sub_channel_theme channelName:$channelName")
                    if (!TextUtils.isEmpty(channelName)) {
                        // Only serves as a non-null cast after the emptiness check above.
                        channelName ?: throw NullPointerException()
                        val themeProviderList = themeProvider?.getSubChannelTheme(channelName)
                        themeProviderList?.let {
                            returnList.addAll(it)
                        }
                    }
                }
                LogUtils.d("platform_sub_channel_theme:" + JsonHelper.gson.toJson(returnList))
                result.success(returnList)
            }
            PLATFORM_ORIGIN_THEME -> {
                val returnMap = linkedMapOf<String, String>()
                val originTheme = themeProvider?.getOriginTheme()
                originTheme?.let {
                    returnMap.putAll(originTheme)
                }
                LogUtils.d("platform_origin_theme:" + JsonHelper.gson.toJson(returnMap))

                result.success(returnMap)
            }
            GET_PUBLIC_PARAMAS -> {

                val loginService = ServiceLocator.getUserModuleService()
                val user: UserInfo2? = loginService?.getUser()

                val returnMap = linkedMapOf<String, Any?>()
                val currentUid = user?.userId ?: ""
                val appEnv = BaseApp.getGlobalConfig().getAppInfo().getAppEnv()
                val currentActivityName = ActivityStackHolder.getCurrentActivityName()
                // A non-empty current activity name decides alone: true only if it equals "test".
                // For example, "MainActivity" gives false even when appEnv is "test". Only an
                // empty name falls back to appEnv, where "test" or "auto_test" gives true.
                val isDevelopment = if (TextUtils.isEmpty(currentActivityName)) "test" == appEnv || "auto_test" == appEnv else "test" == currentActivityName

                returnMap["isDevelopment"] = isDevelopment
                // A missing user or empty userId is sent as "0", while a missing token is sent as
                // an empty string.
                returnMap["uid"] = if (TextUtils.isEmpty(currentUid)) "0" else currentUid
                returnMap["accessToken"] = user?.token ?: ""
                //返回是否是由app内调用
                returnMap["isFromApp"] = "1"
                returnMap["ffrom"] = AppContext.ram.getChannelName()
                returnMap["version"] = RxDeviceTool.getAppVersionName(BaseApp.getApp())
                // Joins brand, model, system version and app version with commas, in that order.
                returnMap["osBuild"] = RxDeviceTool.getDeviceBrand() + "," + RxDeviceTool.getDeviceModel() + "," + RxDeviceTool.getSystemVersion() + "," + RxDeviceTool.getAppVersionName(BaseApp.getApp())
                //sp存储的flutter代理ip
                returnMap["proxyIp"] = PreferenceUtils.getString("flutter_proxy_sp_ip") ?: ""

                result.success(returnMap)
            }
            RELEASE_MAIN_SCROLL_FOCUS -> {
                // True here means release and false means request; whoever subscribes to
                // ScrollFocusEvent on the default bus reacts to it.
                EventBus.getDefault().post(ScrollFocusEvent(true))
                result.success(null)
            }
            REQUEST_MAIN_SCROLL_FOCUS -> {
                EventBus.getDefault().post(ScrollFocusEvent(false))
                result.success(null)
            }
            ACTION_PUSH_EVENT_TRACKING_PV -> {
                // Expects the arguments to be a map with a String under "path"; an empty path
                // skips logging but still replies success.
                val map: HashMap<String, Any?> = methodCall.arguments as HashMap<String, Any?>
                val path = map["path"] as String
                if (!TextUtils.isEmpty(path)) {
                    PushRegisterUtils.logPushMessage(path)
                }
                result.success(null)
            }
            ACTION_PUSH_EVENT_TRACKING_TAP -> {
                val map: HashMap<String, Any?> = methodCall.arguments as HashMap<String, Any?>
                val path = map["path"] as String
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // the tracking class is looked up by name to read its private edit-mode flag
                        val clazz = Class.forName("com.obtenia.burypointlib.自谐")
                        val fieldOpenEdit = clazz.getDeclaredField("openEdit")
                        fieldOpenEdit.isAccessible = true
                        val openEdit = fieldOpenEdit.get(clazz)
                        if (openEdit is Boolean && openEdit) {
                            // Prefers the bound activity and falls back to the fragment's host
                            // activity. If the fragment is detached, the throw is caught below and
                            // only the click is skipped.
                            var mContext: Activity? = activity
                            if (mContext == null && fragment != null) {
                                mContext = fragment?.activity ?: throw kotlin.NullPointerException()
                            }
                            mContext?.let {
                                自谐.trackClick(it, PathUtils.formatPath(path), null)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures are only logged, so the push event below is still recorded.
                        LogUtils.e("flutter click exception:$e")
                    }
                    // Runs whether or not the click was tracked, using the same formatted path.
                    PushRegisterUtils.logPushEvent(PathUtils.formatPath(path))
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Implemented outside this handler and assigned to themeProvider; its two results are copied
     * into the replies.
     */
    interface ThemeProvider {
        fun getSubChannelTheme(channelName: String): ArrayList<Any>
        fun getOriginTheme(): HashMap<String, String>
    }
}
