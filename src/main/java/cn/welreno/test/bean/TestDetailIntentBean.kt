package cn.welreno.test.bean

/*
 * desc   : 进入测试详情页传递的参数
 */
class TestDetailIntentBean {
    /**
     * Stays null unless the caller assigns it.
     */
    var id: String? = null //测试id

    /**
     * Defaults to 0 when never set.
     */
    var isFree: Int = 0 //是否免费
}
