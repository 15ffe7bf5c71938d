/*
 * Draws a selectable card whose title and description switch colour, title weight and background
 * between a focused and an unfocused look. Every constructor inflates the layout into this view,
 * fixes its size and starts it unfocused. Child views are reached through findCachedView, which
 * keeps findViewById results in a map by id until clearViewCache empties it.
 */
package com.welreno.user.ui.collect.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.common.tools.ScreenUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.user.R

class CollectFocusView : LinearLayout {

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.user_item_focus_layout, this)
        val w = ScreenUtils.getScreenWidth(context)
        // The width is half the screen width less 29.5dp, so a 1080 px wide screen gives 540 px
        // minus that margin in pixels.
        val itemWidth = w / 2 - DensityUtils.dp2px(29.5f)
        //设置宽高
        val params = LinearLayout.LayoutParams(itemWidth, DensityUtils.dp2px(68f))
        layoutParams = params
        // Applies the unfocused colours and background so they are set even if setFocus is never
        // called.
        setFocus(false)
    }

    @SuppressLint("ResourceAsColor")
    fun setFocus(focus: Boolean) {
        val backgroundRes: Int
        if (focus) {
            (findCachedView(R.id.user_focus_title) as TextView).setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            (findCachedView(R.id.user_focus_desc) as TextView).setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            (findCachedView(R.id.user_focus_title) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            backgroundRes = R.drawable.user_collect_select_bg
        } else {
            (findCachedView(R.id.user_focus_title) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            (findCachedView(R.id.user_focus_title) as TextView).setTextColor(Color.parseColor("#242424"))
            (findCachedView(R.id.user_focus_desc) as TextView).setTextColor(Color.parseColor("#666666"))
            backgroundRes = R.drawable.user_collect_unselect_bg
        }
        setBackgroundResource(backgroundRes)
    }


    fun findCachedView(rId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing entry and a stored null both read as null, so an id that can't be found is
        // searched again on each call.
        var cacheView: View? = viewCache!![rId]
        if (cacheView == null) {
            cacheView = findViewById<View>(rId)
            viewCache!![rId] = cacheView
        }
        return cacheView
    }

    //其他清除资源
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Both ids must resolve to TextViews, otherwise the cast throws.
     */
    fun setTitleAndDesc(title: String, desc: String) {
        (findCachedView(R.id.user_focus_title) as TextView).text = title
        (findCachedView(R.id.user_focus_desc) as TextView).text = desc
    }
}
