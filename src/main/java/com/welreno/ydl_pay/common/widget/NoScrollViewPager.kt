package com.welreno.ydl_pay.common.widget

/** The pay dialog's pager: the base library's pager that only turns in code. */
typealias NoScrollViewPager = com.obtenia.ydlcommon.view.NoScrollViewPager
