package cn.welreno.test.bean

/*
 * desc   : 测试列表传递的参数
 */
class TestListIntentBean {
    var tab: String? = null //tab slug
    var name: String? = null // 页面title
    /**
     * Kept as a raw String, and null unless assigned.
     */
    var tabList:String? = null
}
