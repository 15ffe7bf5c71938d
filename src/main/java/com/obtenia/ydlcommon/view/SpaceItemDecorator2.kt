/*
 * Adds last_space on all four sides of every item, so two neighbouring items sit twice last_space
 * apart while the outer edges get it once.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator2(
    val last_space: Int,
    val span: Int = 1
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Same space on all four sides of every item
        outRect.left = last_space
        outRect.top = last_space
        outRect.right = last_space
        outRect.bottom = last_space

    }

}
