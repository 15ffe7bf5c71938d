package com.welreno.im.ui.page.fragment.view

import android.content.Context

/** Load-more footer of the interaction list. */
class InteractFooterItemView(context: Context) : FooterItemView(context) {

    fun loadingMore() = showLoading()

    fun loadMoreComplete() = showLoadComplete()

    fun noMore() = showNoMore()
}
