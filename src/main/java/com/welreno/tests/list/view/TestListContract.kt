/*
 * Declares view callbacks for a screen that loads tests and shows items, messages and errors.
 */
package com.welreno.tests.list.view

import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.tests.list.model.bean.TestListBean

interface TestListContract : MvpView {
    fun loadTests()
    fun showTestItem(data: TestListBean, type: Int)
    fun showMessage(text: String?)
    fun showError(e: Throwable)
}
