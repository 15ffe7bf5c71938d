/*
 * Lays out up to three tag labels in a horizontal row and stops adding them once the summed text
 * width plus padding reaches maxWidth. setTags rebuilds the child TextViews only when the tag
 * count changes, tracking the width used in totalWidth through addTextWidth and measureTextWidth,
 * and afterwards always rewrites the text of the existing children. The style setters and
 * updateMaxWidth only affect views built or checked later, so they must be called before a
 * rebuild.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.R
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ScreenUtils

class TagView : LinearLayout {
    /**
     * Copy of the last list; only its size is compared in setTags to decide whether the children
     * must be rebuilt.
     */
    private var tags: MutableList<String>? = null
    /**
     * 已经占用的宽度
     */
    private var totalWidth: Int = 0

    /**
     * maxWidth is the screen width minus 159dp in pixels from the constructors, or minus 164dp
     * after updateMaxWidth; each tag uses its measured text width plus textPadding (19dp).
     */
    private var maxWidth: Int = 0
    private var textPadding: Int = 0
    private var itemSpacing: Int = 0
    private var defaultTextSize: Float = 0.toFloat()
    private var defaultTextColor = "#444444"
    private var defaultTextBg = R.drawable.platform_tag_bg

    constructor(context: Context) : super(context){
        this.defaultTextSize = 10F
        this.maxWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px((10 + 40 + 20 + 8 + 40 + 41).toFloat())
        this.textPadding = DensityUtils.dp2px((11 + 8) * 1.toFloat())
        this.itemSpacing = DensityUtils.dp2px((5).toFloat())

        initView()
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        this.defaultTextSize = 10F
        this.maxWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px((10 + 40 + 20 + 8 + 40 + 41).toFloat())
        this.textPadding = DensityUtils.dp2px((11 + 8) * 1.toFloat())
        this.itemSpacing = DensityUtils.dp2px((5).toFloat())

        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9585, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        orientation = LinearLayout.HORIZONTAL
    }

    fun setDefaultTextBg(defaultTextBg: Int) {
        this.defaultTextBg = defaultTextBg
    }

    fun setDefaultTextColor(color: String) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this@TagView, changeQuickRedirect, false, 9591, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }

        this.defaultTextColor = color
    }

    fun setDefaultTextSize(defaultTextSize: Float) {
        this.defaultTextSize = defaultTextSize
    }

    /**
     * 有其他宽度的改变地方需要调用此方法
     */
    fun updateMaxWidth() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9586, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        this.maxWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px((10 + 40 + 20 + 14 + 40 + 40).toFloat())
    }

    fun setTags(list: List<String>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this@TagView, changeQuickRedirect, false, 9587, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null or empty list hides the view while keeping its layout space, and leaves the
        // existing children and tags untouched.
        if (list == null || list.isEmpty()) {
            setVisibility(View.INVISIBLE)
            return
        }
        visibility = View.VISIBLE
        //和原数据数量相同时，不重新创建view
        if (tags == null || tags!!.size != list.size) {
            totalWidth = 0
            if (tags == null) {
                tags = ArrayList()
            } else {
                tags?.clear()
            }

            tags?.addAll(list)
            removeAllViews()
            // Indices above 2 are skipped, so at most three children are created; five tags give
            // children for indices 0 to 2 only.
            for (i in 0 until list.size) {
                //限制只显示前三个标签
                if (i > 2) {
                    continue
                }
                addTagView()
                // This is the view just added, because removeAllViews cleared the row and each
                // earlier index added exactly one child.
                val childAt = getChildAt(i)
                //判断宽度如果不够就移除没显示的tag
                if (addTextWidth(childAt as TextView, list[i])) {
                    removeViewAt(i)
                    break
                }
            }

        }
        //批量刷新
        for (i in list.indices) {
            // This runs for every list index; indices without a child, whether beyond three or
            // removed for width, give null from getChildAt and are skipped by the TextView check
            // in setChildText.
            setChildText(i, list[i])
        }
    }

    private fun setChildText(i: Int, text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(i, text), this, changeQuickRedirect, false, 9589, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        val child = getChildAt(i)
        if (child is TextView) {
            child.text = text
        }
    }

    private fun addTagView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9588, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        val textView = TextView(getContext())
        // The size is in sp, so it scales with the user's font setting; it is 10 unless
        // setDefaultTextSize was called before the rebuild.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)

        //textColor
        textView.setTextColor(Color.parseColor(defaultTextColor))
        //bg
        textView.setBackgroundResource(defaultTextBg)
        //lp
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only a right margin of itemSpacing (5dp) separates the tags, and it is not counted in
        // totalWidth.
        lp.setMargins(0, 0, itemSpacing, 0)
        textView.layoutParams = lp
        //add
        addView(textView)
    }

    private fun addTextWidth(tag: TextView, text: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(tag, text), this, changeQuickRedirect, false, 9590, arrayOf<Class<*>>(TextView::class.java, String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // Null or empty text adds nothing; otherwise the width plus textPadding is added before
        // the comparison, so the tag that crosses the limit stays counted in totalWidth.
        totalWidth += if (!TextUtils.isEmpty(text)) measureTextWidth(tag, text!!) + textPadding else 0
        return totalWidth >= maxWidth
    }

    private fun measureTextWidth(tag: TextView, text: String): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(tag, text), this, changeQuickRedirect, false, 9592, arrayOf<Class<*>>(TextView::class.java, String::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }

        val bounds = Rect()
        val textPaint = tag.paint
        // getTextBounds gives the tight glyph bounds under this TextView's paint, which already
        // carries the sp size set in addTagView, even though the text has not been set on the view
        // yet.
        textPaint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
