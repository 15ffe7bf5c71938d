/*
 * Declares the display callbacks that TestListActivity implements: the category list, red packet
 * entries, errors and toast text.
 */
package com.welreno.tests.list.view

import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.model.bean.TestsRedPacketBean

interface TestListView : MvpView {
    fun showTestCategories(list: List<TestCategory>)

    fun showRedPacketTips(list: ArrayList<TestsRedPacketBean>)

    fun showError(e: Throwable)

    fun showToast(s: String?)
}
