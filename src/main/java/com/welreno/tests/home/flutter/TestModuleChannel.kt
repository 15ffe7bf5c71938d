/*
 * Bridges a Flutter test-module page to native Android navigation. A MethodChannel with a fixed
 * name passes each incoming method name to a screen launch, an activity finish or URL routing.
 * Installing through the companion first sets a shared back-button flag: true when the page is
 * hosted in a fragment and false in a standalone FlutterActivity. The hideLeftBackLL call later
 * returns that flag. Click calls that carry a link all go through routeUrl, which picks a
 * destination from the link's prefix.
 */
package com.welreno.tests.home.flutter

import android.app.Activity
import android.net.Uri
import com.talletra.ydl_flutter_base.base.BaseFlutterFragment
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.welreno.tests.list.view.TestCategoryListActivity
import com.welreno.tests.search.TestSearchActivity
import com.welreno.tests.services.LoginManager
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView

/**
 * Flutter Test模块 - 原生桥接
 *
 * 责任：
 * 1. 注册 MethodChannel 监听
 * 2. 处理 Flutter 调用（页面跳转、Banner 点击等）
 */
class TestModuleChannel private constructor(activity: Activity) : MethodChannel.MethodCallHandler {

    /**
     * Nullable so that each branch skips its navigation when no activity is held; nothing in this
     * class clears it.
     */
    private var activity: Activity? = activity

    /**
     * 登录检查
     */
    interface LoginChecker {
        fun isLoggedIn(): Boolean
    }

    /**
     * 注册入口
     */
    companion object ChannelInstaller {
        const val CHANNEL_NAME = "lib/test_module/channel"

        // Flutter Method Names
        const val GO_SEARCH = "goSearch"
        const val LOOK_ALL_TEST = "lookAllTest"
        const val GO_BACK = "goBack"
        const val GO_MY_TESTS = "goMyTests"
        const val BANNER_CLICK = "bannerClick"
        const val TEST_LIST_ITEM_CLICK = "testListItemClick"
        const val ADVERT_CLICK = "advertClick"
        const val CATEGORY_CLICK = "categoryClick"
        const val HIDE_LEFT_BACK_LL = "hideLeftBackLL"

        // 导航状态管理
        private var leftBackHidden: Boolean = false

        fun setupWithFragment(fragment: BaseFlutterFragment, flutterView: FlutterView) {
            // Fragment hosts report the back button as hidden before their handler is registered.
            setLeftBackHidden(true)
            MethodChannel(flutterView, CHANNEL_NAME).setMethodCallHandler(
                TestModuleChannel(fragment.activity)
            )
        }

        fun setupWithActivity(activity: FlutterActivity) {
            setLeftBackHidden(false)
            MethodChannel(activity.flutterView, CHANNEL_NAME).setMethodCallHandler(
                TestModuleChannel(activity)
            )
        }

        /**
         * 设置左上角返回按钮隐藏状态
         */
        fun setLeftBackHidden(hidden: Boolean) {
            leftBackHidden = hidden
        }

        /**
         * 获取左上角返回按钮隐藏状态
         */
        fun isLeftBackHidden(): Boolean {
            return leftBackHidden
        }
    }

    /**
     * 统一的 URL 路由处理
     * 兼容 Banner、广告位、测试列表等所有需要根据 linkUrl 路由的场景
     */
    private fun routeUrl(linkUrl: String?) {
        // A null or empty link ends here with no navigation.
        if (linkUrl.isNullOrEmpty()) return

        when {
            linkUrl.startsWith("app") -> {
                // app://ceshi?id=xxx 格式 -> 测试详情
                val uri = Uri.parse(linkUrl)
                if ("ceshi" == uri.host) {
                    // Null when the id parameter is absent, and passed on as is.
                    val testId = uri.getQueryParameter("id")
                    LoginManager.testsImpl.testDetailH5(testId)
                }
            }
            // Covers both http and https, since both start with "http". The link is wrapped as the
            // "url" extra of the H5 route.
            linkUrl.startsWith("http") -> {
                // http/https -> H5 页面
                UrlRouter.router("ydl-user://h5/h5", RouterBundle().putExtra("url", linkUrl), "")
            }
            else -> {
                // 其他协议 -> UrlRouter.router() 统一分发
                UrlRouter.router(linkUrl)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Unknown method names match no branch and return without replying to the result.
        when (call.method) {
            GO_SEARCH -> {
                activity?.let {
                    TestSearchActivity.launcher.start(it)
                }
            }

            LOOK_ALL_TEST -> {
                activity?.let {
                    TestCategoryListActivity.launch(it)
                }
            }

            GO_BACK -> {
                activity?.finish()
            }

            GO_MY_TESTS -> {
                // 跳转到 H5 我的测试记录
                if (!LoginManager.isLogin) {
                    // A user who is not logged in gets the login screen and the call stops, so
                    // goMyTests must be sent again after login.
                    activity?.startActivity(LoginManager.loginWayIntent(activity!!))
                    return
                }
                // The OS-type prefix is joined directly to the path with no separator added.
                val url = HttpConfig.accessor.getOsType() + "ceshi/my-test"
                activity?.let {
                    NewH5Activity.start(it, H5Params(url, "测试记录"))
                }
            }

            BANNER_CLICK -> {
                // Banner 点击，根据 linkUrl 路由
                val linkUrl = call.argument<String>("linkUrl") ?: return
                routeUrl(linkUrl)
            }

            TEST_LIST_ITEM_CLICK -> {
                // The whole payload is used rather than a map key. A null payload becomes the
                // string "null", which is non-empty and falls to routeUrl's generic router branch.
                val linkUrl = call.arguments.toString()
                routeUrl(linkUrl)
            }

            ADVERT_CLICK -> {
                val linkUrl = call.argument<String>("linkUrl") ?: return
                routeUrl(linkUrl)
            }

            CATEGORY_CLICK -> {
                activity?.let { act ->
                    val tabName = call.argument<String>("tabName") ?: ""
                    TestCategoryListActivity.launchWithTab(act, tabName)
                }
            }

            HIDE_LEFT_BACK_LL -> {
                // The only branch that replies to Flutter; it returns the flag set at
                // installation.
                result.success(leftBackHidden)
                return
            }
        }
    }
}
