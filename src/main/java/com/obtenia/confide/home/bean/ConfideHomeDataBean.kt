package com.obtenia.confide.home.bean

import com.obtenia.ydlcommon.bean.YDLFooterBean
import com.obtenia.ydlcommon.bean.YDLHeadBean

/**
 * Desc：倾听师首页，后台接口数据
 */
data class ConfideHomeDataBean(
        val type: Int?,
        val body: List<ConfideHomeBodyBean>?,
        val head: YDLHeadBean?,
        val footer: YDLFooterBean?,
        var recommendId : Int//list中需要推荐翻页（6个为一个推荐）
)
