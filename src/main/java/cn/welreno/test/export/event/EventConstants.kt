/*
 * Event names shared with React Native. EventInitialModule exports field names rather than values,
 * so keep each value equal to its name.
 */
package cn.welreno.test.export.event

/**
 * Desc:导出给rn，rn接受处理的event常量
 */
class EventConstants {
    companion object{
        //选中首页分类 Tab
        const val SELECT_HOME_CATEGORY_TAB = "SELECT_HOME_CATEGORY_TAB"
        //滚动到分类
        const val SCROLL_TO_CATEGORY: String = "SCROLL_TO_CATEGORY"

        //滚动到顶部
        const val SCROLL_TO_TOP: String = "SCROLL_TO_TOP"
    }
}
