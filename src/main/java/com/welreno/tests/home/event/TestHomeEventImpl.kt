/*
 * Handles taps on the test home screen. Most handlers first send an analytics event named after
 * the tapped section, carrying its position and title, and then navigate. Navigation by url goes
 * through openUrl, which picks in-app, H5 or router handling from the url's prefix. The handlers
 * read the context with !!, so a non-null context must be attached before any handler runs.
 * onItemClick and openLink forward to the recommend and current handlers and reuse their event
 * names.
 */
package com.welreno.tests.home.event

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.welreno.tests.list.view.TestCategoryListActivity
import com.welreno.tests.search.TestSearchActivity
import com.welreno.tests.TestsApp

/**
 * @description 测试首页 Event 事件处理的实现类
 */
class TestHomeEventImpl(mContext: Context): TestHomeEvent {

    /**
     * Can be replaced or cleared through attachContext. After it is cleared, any handler that
     * reads it throws a NullPointerException.
     */
    private var context: Context? = mContext

    private fun openUrl(url: String?) {
        // Null or empty urls are ignored here. Callers have already sent their analytics event by
        // this point.
        if (url.isNullOrEmpty()) return

        if (url.startsWith("app")) {
            // App 内部跳转逻辑处理
            val uri = Uri.parse(url)
            val host = uri.host
            when (host) {
                "ceshi" -> {    // 测试
                    val testsId = uri.getQueryParameter("id")
                    TestsApp.getTestsImpl().testDetailH5(testsId)
                }
            }
        } else if (url.startsWith("http")) {
            // H5 跳转 通过路由
            UrlRouter.router("ydl-user://h5/h5", RouterBundle().putExtra("url", url), "")
        } else {
            // 其它跳转
            UrlRouter.router(url)
        }
    }

    override fun onBannerClick(url: String?, position: Int, title: String?) {
        AnalyticsTracker.getInstance().newEvent().put("position", position).put("title", title).send("ceping_banner")
        openUrl(url)
    }

    override fun openSearch() {
        TestSearchActivity.start(context!!)
    }

    override fun openMyTests() {
        if (!TestsApp.isLogin()) {
            // The cast requires the context to be an Activity.
            context!!.startActivity(TestsApp.loginWayIntent(context as Activity))
            return
        }
        val title = "测试记录"
        // Appends the path directly to the getOsType() result, with no separator added.
        val h5Param = H5Params( HttpConfig.accessor.getOsType() + "ceshi/my-test",title)
        NewH5Activity.start(context!!, h5Param)
    }

    fun attachContext(context: Context?) {
        this.context = context
    }

    override fun onIconClick(url: String?, position: Int, title: String?, iconUrl: String?) {
        AnalyticsTracker.getInstance().newEvent().put("position", position).put("title", title).send("ceping_icon")
        TestCategoryListActivity.launchWithTab(context!!, url)
    }

    override fun onCurrentClick(url: String?, title: String?) {
        AnalyticsTracker.getInstance().newEvent().put("title", title).send("ceping_current")
        openUrl(url)
    }

    fun currentContext() = context

    override fun onFeaturedClick(url: String?, position: Int, title: String?) {
        AnalyticsTracker.getInstance().newEvent().put("position", position).put("title", title).send("ceping_Featured")
        openUrl(url)
    }

    override fun openCategories() {
        TestCategoryListActivity.launch(context!!)
    }

    override fun onRecommendClick(url: String?, position: Int, title: String?) {
        AnalyticsTracker.getInstance().newEvent().put("position", position).put("title", title).send("ceping_recommend")
        openUrl(url)
    }

    override fun onCategoryClick(categoryTab: Int, position: Int, categoryName: String?, categoryId: Int) {
        // Sends the same "ceping_icon" event name as icon taps and turns the tab index into the
        // string that launchWithTab takes.
        AnalyticsTracker.getInstance().newEvent().put("position", position).put("title", categoryName).send("ceping_icon")
        TestCategoryListActivity.launchWithTab(context!!, categoryTab.toString())
    }

    override fun onItemClick(url: String?, position: Int, title: String?) {
        // Analytics for this tap are recorded under "ceping_recommend".
        onRecommendClick(url, position, title)
    }

    override fun openLink(url: String?, title: String?) {
        // Analytics for this tap are recorded under "ceping_current".
        onCurrentClick(url, title)
    }
}
