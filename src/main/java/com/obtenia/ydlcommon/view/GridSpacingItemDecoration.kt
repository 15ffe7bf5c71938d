/*
 * Gives each RecyclerView item equal left, right and bottom spacing, and gives top spacing only to
 * items whose adapter position falls within the first spanCount positions, so that vertical gaps
 * between rows are not doubled. Neighbouring items each add their own left and right space, so the
 * horizontal gap between two items is twice space.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GridSpacingItemDecoration : RecyclerView.ItemDecoration {

    /**
     * spanCount is the number of leading adapter positions treated as the first row; the
     * one-argument constructor sets it to 1, which suits a single-column list.
     */
    val spanCount: Int
    val space: Int

    constructor(space: Int) {
        this.space = space
        spanCount = 1
    }

    constructor(space: Int, spanCount: Int) {
        this.space = space
        this.spanCount = spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When PatchProxy reports the call as supported, the redirected handler has already dealt
        // with the offsets and the rest of the body is skipped; the same guard opens most methods
        // in these files.
        if (PatchProxy.proxy(arrayOf<Any>(outRect, view, parent, state), this, changeQuickRedirect, false, 9582, arrayOf<Class<*>>(Rect::class.java, View::class.java, RecyclerView::class.java, RecyclerView.State::class.java), Void.TYPE).isSupported) {
            return
        }

        outRect.left = space
        outRect.right = space
        outRect.bottom = space
        // 只有第一行的条目设置顶部间距
        if (parent.getChildAdapterPosition(view) < spanCount) {
            // Example: spanCount 3 and space 8 give positions 0 to 2 a top of 8 and position 3 a
            // top of 0, because the row above already leaves 8 at its bottom; NO_POSITION (-1)
            // also passes this test.
            outRect.top = space
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
