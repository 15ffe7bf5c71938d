/*
 * Defines the callbacks a presenter uses to drive a test search screen: full or paged results,
 * appended hot search words, and empty, loading, retry, content or message states.
 */
package com.welreno.tests.search

import com.obtenia.ydlcommon.mvp.base.MvpView
import com.welreno.tests.list.model.bean.HotSearchWord
import com.welreno.tests.list.model.bean.SearchItemBean

interface TestsListView : MvpView {
    fun showTestList(list: MutableList<SearchItemBean>)

    fun showPagedTests(list: MutableList<SearchItemBean>?, page: Int)

    fun appendTests(list: MutableList<HotSearchWord>)

    fun showEmpty()

    fun showLoading()

    fun showRetry()

    fun showContent()

    fun showMessage(message: String)
}
