/*
 * Declares the click and navigation callbacks of the test home screen. Urls, titles and names are
 * nullable, so every implementation must cope when they are missing.
 */
package com.welreno.tests.home.event

/**
 * @description 测试首页事件处理
 */
interface TestHomeEvent {
    fun onBannerClick(url: String?, position: Int, title: String?)

    fun onIconClick(url: String?, position: Int, title: String?, iconUrl: String?)

    fun onCurrentClick(url: String?, title: String?)

    fun onFeaturedClick(url: String?, position: Int, title: String?)

    fun onRecommendClick(url: String?, position: Int, title: String?)

    fun openSearch()

    fun openMyTests()

    fun openCategories()

    /**
     * Takes both a tab index and a category id, so an implementation can choose which one selects
     * the list to open.
     */
    fun onCategoryClick(categoryTab: Int, position: Int, categoryName: String?, categoryId: Int)

    fun onItemClick(url: String?, position: Int, title: String?)

    fun openLink(url: String?, title: String?)
}
