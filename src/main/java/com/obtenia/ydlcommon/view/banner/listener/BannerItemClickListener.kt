package com.obtenia.ydlcommon.view.banner.listener

/**
 * Told which page of a [com.obtenia.ydlcommon.view.banner.Banner] was tapped (0 = its first item).
 */
interface BannerItemClickListener {
    fun OnBannerClick(position: Int)
}
