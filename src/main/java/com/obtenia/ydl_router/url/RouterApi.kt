/*
 * Declares one navigation entry per destination page, each taking an optional params string;
 * ARouterNavigator implements every entry with a fixed ARouter path.
 */
package com.obtenia.ydl_router.url

interface RouterApi {
    /**
     * 文章页
     */
    fun article_home(params: String?)
    /**
     * 测试主页
     */
    fun ceshi_home(params: String?)
    /**
     * 测试列表
     */
    fun ceshi_list(params: String?)
    /**
     * 倾述个人首页
     */
    fun qingshu_home(params: String?)
    /**
     * 课程首页
     */
    fun course_home(params: String?)
    /**
     * h5网页
     */
    fun h5(params: String?)
    /**
     * 消息列表
     */
    fun message_list(params: String?)
    /**
     * 声音列表
     */
    fun fm_list(params: String?)

}
