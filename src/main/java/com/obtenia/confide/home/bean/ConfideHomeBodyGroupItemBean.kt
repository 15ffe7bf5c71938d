/*
 * Groups the filter options shown under one title in ConfideHomeBodyBean.group.
 */
package com.obtenia.confide.home.bean

import java.util.ArrayList

/**
 * Desc：筛选数据
 */
class ConfideHomeBodyGroupItemBean {

    var title: String? = null//分组名称（筛选标题）
    var data: ArrayList<ConfideHomeFiterItemBean> ?= null//每个分组下的数据
}
