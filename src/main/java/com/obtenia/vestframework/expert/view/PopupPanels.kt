package com.obtenia.vestframework.expert.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.vestframework.R

/**
 * The shared shape of the expert list's drop-down panels: a full-width white panel below the
 * filter bar that closes when touched outside.
 */
internal fun PopupWindow.setupPanel(content: View) {
    contentView = content
    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    isFocusable = true
    isOutsideTouchable = true
    setBackgroundDrawable(ColorDrawable(Color.WHITE))
}

/** A vertical list no taller than [maxHeightDp]. */
internal fun panelList(context: Context, maxHeightDp: Int): RecyclerView {
    val list = object : RecyclerView(context) {
        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            val max = (maxHeightDp * resources.displayMetrics.density).toInt()
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST))
        }
    }
    list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
    return list
}

/** The reset / confirm buttons row at the foot of a panel. */
internal fun panelButtons(context: Context, onReset: () -> Unit, onConfirm: () -> Unit): LinearLayout {
    val row = LinearLayout(context)
    row.orientation = LinearLayout.HORIZONTAL
    val height = (44 * context.resources.displayMetrics.density).toInt()
    fun button(text: Int, background: Int, textColor: Int, action: () -> Unit): TextView {
        val b = TextView(context)
        b.setText(text)
        b.gravity = Gravity.CENTER
        b.setBackgroundColor(background)
        b.setTextColor(textColor)
        b.setOnClickListener { action() }
        row.addView(b, LinearLayout.LayoutParams(0, height, 1f))
        return b
    }
    button(R.string.vest2_reset, Color.parseColor("#FFF5F5F5"), Color.parseColor("#FF182238"), onReset)
    button(R.string.vest2_confirm, Color.parseColor("#FF4D86FF"), Color.WHITE, onConfirm)
    return row
}
