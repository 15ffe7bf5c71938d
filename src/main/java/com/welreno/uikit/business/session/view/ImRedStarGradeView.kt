/*
 * Builds a horizontal row of five 11dp star views for a rating. Whole red stars come first, capped
 * at five. A split star follows when the grade has a fractional part, and grey stars fill the row
 * up to five. For grade 3.4 the row is three red stars, one star split 0.4 red to 0.6 grey, and
 * one grey star. getCachedView keeps a lazily created map of findViewById results, and
 * clearViewCache empties it.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.im.R
import kotlin.math.ceil
import kotlin.math.floor

class ImRedStarGradeView : LinearLayout {
    /**
     * Set in each constructor before init(), and used as the context for every inflate in
     * setGrade.
     */
    private var context: Context? = null
    /**
     * Stays null until the first getCachedView call creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context) {
        this.context = context
        init()
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        context = mContext
        init()
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyle: Int) : super(mContext, attrs, defStyle) {
        context = mContext
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16680, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        initLayout()
    }

    private fun initLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16681, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        setOrientation(HORIZONTAL)
        // The 11dp height matches the star size used in setGrade.
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(11f)))
    }

    fun setGrade(grade: Float) {
        if (PatchProxy.proxy(arrayOf(grade), this, changeQuickRedirect, false, 16682, arrayOf(Float::class.javaPrimitiveType), Void.TYPE).isSupported) return

        try {
            val gradeFloor = floor(grade.toDouble())
            val mGrade = gradeFloor.toInt() //获取好评等级
            val red_real_width = 11f

            // Grades above five still show at most five red stars; for 6.0 the other loops add
            // nothing, so the row stays at five.
            val redStarNumber: Int =
                    if (mGrade > 5) {
                        5
                    } else mGrade

            // Every star view is a square of this side.
            val p_dp2px_star = DensityUtils.dp2px(red_real_width)
            for (i in 0 until redStarNumber) {
                val view = inflate(context, R.layout.im_good_icon_layout, null)
                val starParams = LayoutParams(p_dp2px_star, p_dp2px_star)
                view.setLayoutParams(starParams)
                addView(view)
            }
            //不足一颗的部分按比例显示红色和灰色
            if (grade.toDouble() > gradeFloor && mGrade < 5) {
                // For 3.4 the fraction is 0.4, so the red container gets dp2px(4.4) and the grey
                // container dp2px(6.6), which together make one 11dp star.
                val fraction = grade.toDouble() - gradeFloor
                val view = inflate(context, R.layout.im_good_icon_layout, null)
                val starParams = LayoutParams(p_dp2px_star, p_dp2px_star)
                view.setLayoutParams(starParams)
                val redLayout = view.findViewById<View>(R.id.im_red_star) as LinearLayout
                val redparams = LayoutParams(0, p_dp2px_star)
                redparams.width = DensityUtils.dp2px((fraction * red_real_width).toFloat())
                redLayout.setLayoutParams(redparams)
                val redIcon = view.findViewById<View>(R.id.im_red_star_icon) as ImageView
                // Both icons keep the full 11dp size while their containers are narrowed, and the
                // grey icon is right-aligned in its container.
                val redIconParams = LayoutParams(p_dp2px_star, p_dp2px_star)
                redIcon.setLayoutParams(redIconParams)
                val grayLayout = view.findViewById<View>(R.id.im_grey_star) as LinearLayout
                val grayparams = LayoutParams(0, p_dp2px_star)
                grayparams.width = DensityUtils.dp2px(((1 - fraction) * red_real_width).toFloat())
                grayLayout.setLayoutParams(grayparams)
                val grayIcon = view.findViewById<View>(R.id.im_grey_star_icon) as ImageView
                val grayIconParams = LayoutParams(p_dp2px_star, p_dp2px_star)
                grayIconParams.gravity = Gravity.RIGHT
                grayIcon.setLayoutParams(grayIconParams)

                addView(view)
            }

            // Rounding up skips the slot the split star used: 3.4 gives 4, so the loop adds one
            // grey star, while 3.0 gives 3 and adds two.
            val redremainder = ceil(grade.toDouble()).toInt()
            // When the rounded-up grade is 5 or more the range is empty and no grey star is added.
            for (i in redremainder..4) {
                val view = inflate(context, R.layout.im_good_grey_icon_layout, null)
                val starParams = LayoutParams(p_dp2px_star, p_dp2px_star)
                view.setLayoutParams(starParams)
                addView(view)
            }
        }catch (e : Exception) {
            // Any exception is logged, and star views added before it stay in the row.
            LogUtils.logError(e.toString())
        }
    }

    /**
     * A null from findViewById is stored too, but it reads back as null and triggers a new lookup,
     * so only found views are reused.
     */
    fun getCachedView(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 16683, arrayOf(Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var layout = viewCache!![id]
        if (layout == null) {
            layout = findViewById(id)
            viewCache!![id] = layout
        }
        return layout
    }

    /**
     * Clears entries but keeps the map itself.
     */
    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16684, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
