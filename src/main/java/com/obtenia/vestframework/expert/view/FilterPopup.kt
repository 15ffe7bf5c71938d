package com.obtenia.vestframework.expert.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.welreno.consultant.listener.FilterSelectListener
import com.welreno.consultant.model.bean.FilterCondition
import com.welreno.consultant.model.bean.PriceRange
import com.welreno.consultant.model.bean.SearchData

/**
 * The expert list's filter panel: which experts are shown (one choice), the grouped filters
 * (consultation type, practice length, title, education, people served, others: several choices
 * each) and a price range. Picks are written into [selected]; confirming tells the listener.
 */
class FilterPopup(
    private val context: Context,
    private val filters: SearchData.Filters,
    private val selected: FilterCondition
) : PopupWindow(context) {

    private var listener: FilterSelectListener? = null
    private val body = LinearLayout(context)
    private val minPrice = EditText(context)
    private val maxPrice = EditText(context)
    private val pad = (15 * context.resources.displayMetrics.density).toInt()

    init {
        body.orientation = LinearLayout.VERTICAL
        body.setPadding(pad, 0, pad, pad)
        build()
        val scroll = object : ScrollView(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val max = (420 * resources.displayMetrics.density).toInt()
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST))
            }
        }
        scroll.addView(body)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(scroll)
        root.addView(panelButtons(context, onReset = { reset() }, onConfirm = { confirm() }))
        setupPanel(root)
    }

    fun setFilterSelectListener(listener: FilterSelectListener) {
        this.listener = listener
    }

    private fun build() {
        body.removeAllViews()
        if (filters.showType.isNotEmpty()) {
            title("展示")
            val group = RadioGroup(context)
            group.orientation = RadioGroup.HORIZONTAL
            filters.showType.forEach { item ->
                val b = RadioButton(context)
                b.id = View.generateViewId()
                b.text = item.value
                b.isChecked = item.key == selected.showType.key
                b.setOnCheckedChangeListener { _, checked -> if (checked) selected.showType = item }
                group.addView(b)
            }
            body.addView(group)
        }
        choices("咨询方式", filters.enquiry, selected.enquiries) { it.value }
        choices("从业年限", filters.age, selected.ages) { it.value }
        choices("职称", filters.title, selected.title) { it.value }
        choices("学历", filters.doctorEdu, selected.doctorEdu) { it.value }
        choices("擅长人群", filters.specialityCrowd, selected.specialityCrowd) { it.value }
        choices("其他", filters.other, selected.others) { it.value }
        title("价格区间")
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        for (field in listOf(minPrice, maxPrice)) {
            // A rebuild (reset) takes the fields out of the previous row first.
            (field.parent as? ViewGroup)?.removeView(field)
            field.inputType = InputType.TYPE_CLASS_NUMBER
            row.addView(field, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        minPrice.hint = "最低价"
        maxPrice.hint = "最高价"
        minPrice.setText(selected.priceRanges?.minPrice ?: "")
        maxPrice.setText(selected.priceRanges?.maxPrice ?: "")
        body.addView(row)
    }

    private fun title(text: String) {
        val t = TextView(context)
        t.text = text
        t.setTextColor(Color.parseColor("#FF182238"))
        t.setPadding(0, pad, 0, pad / 3)
        body.addView(t)
    }

    /** One group of several-choice options, kept in step with [picked]. */
    private fun <T> choices(name: String, options: List<T>, picked: MutableList<T>, label: (T) -> String?) {
        if (options.isEmpty()) return
        title(name)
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
            body.addView(box)
        }
    }

    private fun reset() {
        selected.showType = filters.showType.firstOrNull() ?: selected.showType
        selected.enquiries.clear()
        selected.ages.clear()
        selected.title.clear()
        selected.doctorEdu.clear()
        selected.specialityCrowd.clear()
        selected.others.clear()
        selected.priceRanges = null
        build()
    }

    private fun confirm() {
        val min = minPrice.text.toString().trim()
        val max = maxPrice.text.toString().trim()
        selected.priceRanges = if (min.isEmpty() && max.isEmpty()) null else PriceRange(min, max)
        listener?.onFilterSelected()
        dismiss()
    }
}
