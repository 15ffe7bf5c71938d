/*
 * Adds the same `space` gap, in pixels, on all four sides of every RecyclerView item, whatever its
 * position.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * GridLayoutManager 时分割线
 */
class GridSpaceItemDecoration @JvmOverloads constructor(val space:Int,
                                                        val spanCount:Int = 1) :RecyclerView.ItemDecoration(){
    /**
     * Neighbouring items meet with twice the space between them (8 gives 16), while outer edges
     * get it once.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.top = space
        outRect.right = space
        outRect.bottom = space
    }

}
