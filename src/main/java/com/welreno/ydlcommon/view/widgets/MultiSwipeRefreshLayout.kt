package com.welreno.ydlcommon.view.widgets

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * SwipeRefreshLayout whose pull is decided by a scrolling view set with [setViewGroup] (a list
 * nested deeper in the layout): refresh starts only when that view is scrolled to its top.
 */
class MultiSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SwipeRefreshLayout(context, attrs) {

    private var viewGroup: ViewGroup? = null

    fun setViewGroup(viewGroup: ViewGroup?) {
        this.viewGroup = viewGroup
    }

    override fun canChildScrollUp(): Boolean {
        val target: View = viewGroup ?: return super.canChildScrollUp()
        return target.visibility == View.VISIBLE && target.canScrollVertically(-1)
    }
}
