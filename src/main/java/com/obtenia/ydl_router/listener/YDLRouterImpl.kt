package com.obtenia.ydl_router.listener

import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONObject

/**
 * The in-app router's targets. YDLRouterAnalysis calls the public method named by the url
 * ("ydl-user://confide/home" -> confide_home) with the url's params and callback; each opens its
 * page through ARouter.
 */
class YDLRouterImpl {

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

    /** ydl-user://tests/home : the tests home page. */
    fun tests_home(params: String?, callback: String?) {
        ARouter.getInstance().build("/tests/home").navigation()
    }

    /** ydl-user://mine/login : the login page. */
    fun mine_login(params: String?, callback: String?) {
        ARouter.getInstance().build("/user/login").navigation()
    }

    /** ydl-user://mine/redpacket : the red packet page. */
    fun mine_redpacket(params: String?, callback: String?) {
        ARouter.getInstance().build("/user/receiveRedPacket").navigation()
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
