/*
 * Lays out the filter groups in a scrolling body capped at 420dp, above the shared reset/confirm
 * row. Check box and radio picks are written into selected as soon as they change, while the price
 * range is read from the two fields only on confirm. reset clears selected and rebuilds the body
 * through build; confirm stores the price, notifies the listener and closes the popup.
 */
package com.obtenia.vestframework.expert.view

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import com.welreno.consultant.listener.FilterSelectListener
import com.welreno.consultant.model.bean.FilterCondition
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
    /**
     * Created once and moved into each rebuilt body by addPriceRow, which first removes them from
     * the previous row.
     */
    private val minPrice = EditText(context)
    private val maxPrice = EditText(context)
    /**
     * 15dp in pixels, e.g. 30 px at density 2.
     */
    private val pad = (15 * context.resources.displayMetrics.density).toInt()

    init {
        body.orientation = LinearLayout.VERTICAL
        body.setPadding(pad, 0, pad, pad)
        build()
        val scroll = object : ScrollView(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // AT_MOST lets the body stay shorter than the cap; at density 3 the cap is 1260
                // px.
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
        // Clears the old views so that reset can call build again without doubling the groups.
        body.removeAllViews()
        // The show option is matched by key, so another instance with the same key still shows as
        // checked.
        body.addOneChoice("展示", filters.showType, { it.key == selected.showType.key }, { it.value }) { selected.showType = it }
        body.addChoices("咨询方式", filters.enquiry, selected.enquiries) { it.value }
        body.addChoices("从业年限", filters.age, selected.ages) { it.value }
        body.addChoices("职称", filters.title, selected.title) { it.value }
        body.addChoices("学历", filters.doctorEdu, selected.doctorEdu) { it.value }
        body.addChoices("擅长人群", filters.specialityCrowd, selected.specialityCrowd) { it.value }
        body.addChoices("其他", filters.other, selected.others) { it.value }
        body.addPriceRow(minPrice, maxPrice, selected.priceRanges)
    }

    private fun reset() {
        // Keeps the current show option when the filters hold no show options.
        selected.showType = filters.showType.firstOrNull() ?: selected.showType
        selected.enquiries.clear()
        selected.ages.clear()
        selected.title.clear()
        selected.doctorEdu.clear()
        selected.specialityCrowd.clear()
        selected.others.clear()
        // Set to null before build so that the price fields come back empty.
        selected.priceRanges = null
        build()
    }

    private fun confirm() {
        // One filled field is enough for a range, e.g. "100" and "" give PriceRange("100", "");
        // two empty fields give null.
        selected.priceRanges = priceRange(minPrice, maxPrice)
        listener?.onFilterSelected()
        dismiss()
    }
}
