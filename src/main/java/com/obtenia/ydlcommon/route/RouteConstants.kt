package com.obtenia.ydlcommon.route

interface RouteConstants {
    companion object {
        // Arouter path
        // 聊天室
        const val ROUTER_CHAT_CONSULT_ASSISTANT =  "ydl-user://chat/ChatService"
        // 觅知中心
        const val ROUTER_MUSE_CENTER = "ydl-user://muse/MuseService"
        // 咨询类型列表页
        const val ROUTER_CONSULT_LIST = "ydl-user://consult/list"
        // 今日约理
        const val ROUTER_APPOINTMENT_ZIXUN = "ydl-user://appointment/zixun"
        // 课程列表
        const val ROUTER_COURSE_LIST = "ydl-user://course/list"
        // 课程搜索
        const val ROUTER_COURSE_SEARCH = "ydl-user://course/search"
        // 课程专题
        const val ROUTER_COURSE_SPECIAL = "ydl-user://course/special"
        // 课程首页
        const val ROUTER_COURSE_HOME = "ydl-user://course/home"
        /**
         * Like the other paths, this is the shared prefix followed by a module segment, confide,
         * and a page segment, home.
         */
        const val ROUTER_CONFIDE_HOME = "ydl-user://confide/home"
        /**
         * Lives under the mine segment, shared with ROUTER_MINE_LOGIN.
         */
        const val ROUTER_MINE_REDPACKET = "ydl-user://mine/redpacket"
        //觅知列表
        const val ROUTER_MUSE = "ydl-user://module/muse"
        //听FM列表
        const val ROUTER_FM_LIST = "ydl-user://fm/list"
        //听FM详情
        const val ROUTER_FM_DETAIL = "ydl-user://fm/detail"
        //通用的跳转H5页面
        const val ROUTER_H5_H5 = "ydl-user://h5/h5"
        //微文
        const val ROUTER_ARTICLE_LIST = "ydl-user://article/list"
        /**
         * Shares the chat segment with ROUTER_CHAT_CONSULT_ASSISTANT but names a different page.
         */
        const val ROUTER_CHAT_PRIVATE = "ydl-user://chat/private"
        //心理测试首页
        const val ROUTER_TEST_HOME = "ydl-user://tests/home"
        //心理测试列表页
        const val ROUTER_TEST_LIST = "ydl-user://ceshi/list"
        //心理测试详情
        const val ROUTER_TEST_DETAIL = "ydl-user://ceshi/detail"
        //话题详情
        const val ROUTER_TOPIC_DETAIL = "ydl-user://topic/detail"
        //问答首页
        const val ROUTER_ANSWERS_HOME = "ydl-user://answers/home"
        //打秘点上传路由
        const val ROUTER_BURRY_POINT = "ydl-user://burry/point"


        /**
         * The main segment appears only in this path.
         */
        const val ROUTER_MAIN_TAB = "ydl-user://main/tab"
        // 登录弹窗
        const val ROUTER_MINE_LOGIN = "ydl-user://mine/login"
        //充值
        const val ROUTER_PAY_PAY = "ydl-user://pay/pay"
        // BASE
        const val ROUTER_BASE = "ydl-user://"

        // extra
        const val EXTRA_ISFREE = "isFree"
        /**
         * Each extra key's text is the camel-case form of its constant name, for example
         * EXTRA_LISTTYPE is listType and EXTRA_TOUID is toUid.
         */
        const val EXTRA_LISTTYPE = "listType"
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_URL = "url"
        const val EXTRA_CLICKNAME = "clickName"
        const val EXTRA_CLASSNAME = "className"
        const val EXTRA_CATEID = "cateId"
        const val EXTRA_SHOWTYPE = "showType"
        const val EXTRA_TOUID = "toUid"
        /**
         * Unlike its neighbours, this key has no EXTRA_ prefix, so a search for EXTRA_ constants
         * will not find it.
         */
        const val MUSIC_URL = "musicUrl"
        /**
         * A bare id key, separate from cateId and toUid.
         */
        const val EXTRA_ID = "id"
        const val EXTRA_CATETITLE = "cateTitle"
        const val EXTRA_TAB = "tab"
        const val EXTRA_USERTYPE = "userType"
        //obj json
        const val DATA_JSON="dataJson"
    }
}
