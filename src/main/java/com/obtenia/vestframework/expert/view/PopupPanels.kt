package com.obtenia.vestframework.expert.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.vestframework.R
import com.welreno.consultant.model.bean.PriceRange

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

/** A group title of a filter panel. */
internal fun LinearLayout.addPanelTitle(text: String) {
    val t = TextView(context)
    val pad = (15 * context.resources.displayMetrics.density).toInt()
    t.text = text
    t.setTextColor(Color.parseColor("#FF182238"))
    t.setPadding(0, pad, 0, pad / 3)
    addView(t)
}

/** One group of one-choice options of a filter panel: [picked] is told of the option checked. */
internal fun <T> LinearLayout.addOneChoice(name: String, options: List<T>, isPicked: (T) -> Boolean, label: (T) -> String?, picked: (T) -> Unit) {
    if (options.isEmpty()) return
    addPanelTitle(name)
    val group = RadioGroup(context)
    group.orientation = RadioGroup.HORIZONTAL
    options.forEach { item ->
        val b = RadioButton(context)
        b.id = View.generateViewId()
        b.text = label(item)
        b.isChecked = isPicked(item)
        b.setOnCheckedChangeListener { _, checked -> if (checked) picked(item) }
        group.addView(b)
    }
    addView(group)
}

/** One group of several-choice options of a filter panel, kept in step with [picked]. */
internal fun <T> LinearLayout.addChoices(name: String, options: List<T>, picked: MutableList<T>, label: (T) -> String?) {
    if (options.isEmpty()) return
    addPanelTitle(name)
    options.forEach { item ->
        val box = CheckBox(context)
        box.text = label(item)
        box.isChecked = picked.contains(item)
        box.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (!picked.contains(item)) picked.add(item)
            } else {
                picked.remove(item)
            }
        }
        addView(box)
    }
}

/** The price range of a filter panel: [min] and [max] (taken out of a previous row) showing [range]. */
internal fun LinearLayout.addPriceRow(min: EditText, max: EditText, range: PriceRange?) {
    addPanelTitle("价格区间")
    val row = LinearLayout(context)
    row.orientation = LinearLayout.HORIZONTAL
    for (field in listOf(min, max)) {
        (field.parent as? ViewGroup)?.removeView(field)
        field.inputType = InputType.TYPE_CLASS_NUMBER
        row.addView(field, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
    min.hint = "最低价"
    max.hint = "最高价"
    min.setText(range?.minPrice ?: "")
    max.setText(range?.maxPrice ?: "")
    addView(row)
}

/** The price range typed into [min] and [max], or null when both are empty. */
internal fun priceRange(min: EditText, max: EditText): PriceRange? {
    val low = min.text.toString().trim()
    val high = max.text.toString().trim()
    return if (low.isEmpty() && high.isEmpty()) null else PriceRange(low, high)
}
