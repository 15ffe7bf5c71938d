package com.obtenia.ydl_router.listener

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.js_module.listener.JSInterfaceImpl
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.ydl_router.url.ARouterNavigator
import org.json.JSONObject

/**
 * The in-app router's targets. YDLRouterAnalysis calls the public method named by the url
 * ("ydl-user://confide/home" -> confide_home) with the url's params and callback; each opens its
 * page through ARouter, a tab of the main screen by selecting it there. The links that the
 * navigator of the other url router knows are handed on to it.
 */
class YDLRouterImpl {
    private val navigator = ARouterNavigator()

    /** ydl-user://h5/h5?url=... : the H5 page; params is {"url": "..."}. */
    fun h5_h5(params: String?, callback: String?) {
        ARouter.getInstance().build("/h5/h5").withSerializable("routerParam", params).navigation()
    }

    /** ydl-user://consult/list?category=...&searchWord=... : the expert search of that category or word. */
    fun consult_list(params: String?, callback: String?) {
        val json = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
        ARouter.getInstance().build("/consult/list").withInt("category", json.optInt("category"))
            .withString("searchWord", json.optString("searchWord")).navigation()
    }

    /** ydl-user://confide/home : the confide home page. */
    fun confide_home(params: String?, callback: String?) {
        ARouter.getInstance().build("/confide/home").navigation()
    }

    /** ydl-user://tests/home : the tests tab of the main screen. */
    fun tests_home(params: String?, callback: String?) {
        selectTab("/tests/home")
    }

    fun ceshi_home(params: String?, callback: String?) = navigator.ceshi_home(params)

    fun ceshi_list(params: String?, callback: String?) = navigator.ceshi_list(params)

    fun article_home(params: String?, callback: String?) = navigator.article_home(params)

    fun qingshu_home(params: String?, callback: String?) = navigator.qingshu_home(params)

    /** ydl-user://message/list : the messages tab of the main screen. */
    fun message_list(params: String?, callback: String?) {
        selectTab("/im/message")
    }

    fun h5(params: String?, callback: String?) = navigator.h5(params)

    /** ydl-user://ceshi/detail?params={"test_items_id":n} : the test's page, as the H5 pages' command opens it. */
    fun ceshi_detail(params: String?, callback: String?) = JSInterfaceImpl().ceshi_detail(params ?: "")

    /** ydl-user://ceshi/result?params={"test_items_id":n} : the test's result page. */
    fun ceshi_result(params: String?, callback: String?) = JSInterfaceImpl().ceshi_result(params ?: "")

    /**
     * The main screen comes to the front on the tab whose path (assets/modules.json) is [path], as
     * its "selectTab" extra asks; a path that is no tab of it opens nothing.
     */
    private fun selectTab(path: String) {
        val index = ConfigLoader.getMain()?.tabs?.indexOfFirst { it.path == path } ?: -1
        if (index < 0) return
        val bundle = Bundle()
        bundle.putInt("selectTab", index)
        ARouter.getInstance().build("/main/main").withBundle("bundle", bundle)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
    }

    /** ydl-user://mine/login : the login page. */
    fun mine_login(params: String?, callback: String?) {
        ARouter.getInstance().build("/user/login").navigation()
    }

    /**
     * ydl-user://mine/redpacket?status=2&money=... : the red packet page; params is the packet
     * (ReceiveRedPacketParam's fields) that the page reads as its "paramStr", {} when the url has none.
     */
    fun mine_redpacket(params: String?, callback: String?) {
        ARouter.getInstance().build("/user/receiveRedPacket")
                .withString("paramStr", if (params.isNullOrEmpty()) "{}" else params).navigation()
    }

    /** ydl-user://course/home : the course home page. */
    fun course_home(params: String?, callback: String?) {
        ARouter.getInstance().build("/course/home").navigation()
    }

    /** ydl-user://fm/list : the radio list. */
    fun fm_list(params: String?, callback: String?) {
        ARouter.getInstance().build("/fm/list").navigation()
    }
}
