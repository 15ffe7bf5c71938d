package com.welreno.tests.list.model.bean

import java.io.Serializable

/**
 * One page of a test list: its tests and how many there are in all.
 */
class TestListBean : Serializable {
    val testList: MutableList<SearchItemBean> = ArrayList()
    val total: Int = 0
}
