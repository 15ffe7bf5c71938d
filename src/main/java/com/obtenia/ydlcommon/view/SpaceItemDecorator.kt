/*
 * Gives every grid or list item the same left, right and bottom space, and top space only to the
 * items of the first row, so gaps between rows are not doubled.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(
    val last_space: Int,
    val span: Int = 1
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Add top margin only for the first item to avoid double space between items
        outRect.left = last_space
        outRect.right = last_space
        outRect.bottom = last_space

        //只给第一行的item设置顶部空间
        if (parent.getChildAdapterPosition(view) < span) {
            // Positions below span form the first row: with span 3, positions 0 to 2 get top space
            // and position 3 does not.
            outRect.top = last_space
        }
    }

}
