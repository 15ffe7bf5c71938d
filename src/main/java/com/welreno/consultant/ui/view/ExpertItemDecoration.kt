/*
 * Reserves and paints bands between RecyclerView rows. getItemOffsets keeps dividerHeight pixels
 * under every item and 1 pixel above adapter position 0. onDraw fills matching bands with a
 * ColorDrawable under each visible child, and one more above the first visible child. Both methods
 * read dividerHeight, so the space and the painted bands stay in step.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.welreno.common.tools.DensityUtils

class ExpertItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    var dividerHeight:Int ;


    init {
        // Pixels, converted once from 7 dp when the decoration is built.
        dividerHeight =  DensityUtils.dp2px(7f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect!!.top = 1
        }

        outRect!!.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        val dividerDrawable = ColorDrawable(Color.parseColor(""))

        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child
                    .layoutParams as RecyclerView.LayoutParams

            // Follows the child while it animates. For example, a row with bottom 300, margin 0
            // and translationY 10.4 gets a band from 310 to 310 + dividerHeight.
            val dividerTop = child.bottom + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child))
            val dividerBottom = dividerTop + dividerHeight

            if (i == 0) {
                dividerDrawable.setBounds(dividerLeft, child.top - dividerHeight, dividerRight, child.top)
                dividerDrawable.draw(c)
            }

            dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            dividerDrawable.draw(c)
        }
    }

}
