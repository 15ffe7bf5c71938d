/*
 * Builds a 32dp-high, single-row tip banner with an icon and a fixed line of orange text. Tapping
 * it opens a web page through the app's H5 route. Both constructors run initView, which clears the
 * children and then adds the icon before the text, so the icon sits on the left. Sizes are
 * converted from dp to pixels once per instance, when the fields initialize.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.vestframework.R
import com.welreno.common.tools.DensityUtils

class WithDrawTipsView : LinearLayout {
    private var tipPadding: Int = DensityUtils.dp(12f)
    private var iconSize: Int = DensityUtils.dp(14f)
    private var iconMarginLeft: Int = DensityUtils.dp(15f)
    /**
     * With a 14dp icon in a 32dp row, (32 - 14) / 2 = 9, so a top margin of 8.5dp places the icon
     * close to vertical center.
     */
    private var iconMarginTop: Int = DensityUtils.dp(8.5f)
    private var textMarginLeft: Int = DensityUtils.dp(4f)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        // When the view is inflated from XML, the parent applies its own params after
        // construction, and those replace these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(32f))
        setBackgroundResource(R.color.color_FFEEE6)
        orientation = HORIZONTAL
        //清除现有的
        removeAllViews()
        //添加icon
        addIconView()
        //添加tip
        addTipText()
        // A single stateless listener object is shared by every instance.
        this.setOnClickListener(TipClickListener)
    }

    private fun addTipText() {
        val tipText = TextView(context)
        tipText.gravity = Gravity.CENTER_VERTICAL
        tipText.setText("2月份提现时间提前通知")
        tipText.setTextColor(Color.parseColor("#ff821d"))
        tipText.textSize = 12f
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The 4dp gap follows the icon's 15dp left margin and 14dp width.
        layoutParams.setMargins(textMarginLeft, 0, 0, 0)
        tipText.layoutParams = layoutParams
        addView(tipText)
    }

    private fun addIconView() {
        val iconImage = ImageView(context)
        iconImage.setImageResource(com.obtenia.vestframework.R.drawable.app_redpacket_tixing)
        val params = LinearLayout.LayoutParams(iconSize, iconSize)
        params.setMargins(iconMarginLeft, iconMarginTop, 0, 0)
        iconImage.layoutParams = params
        addView(iconImage)
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same lazy cache as elsewhere: the map is built on first use, and null results are stored but
     * searched again on each call.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    fun clearCache() {
        viewCache?.clear()
    }

    private object TipClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.onClick(v)
            // The page address travels in the "url" extra of the bundle given to the H5 route.
            UrlRouter.router("ydl-user://h5/h5", RouterBundle().putExtra("url", "https://static.cdn.example/v4/announce/app/html/index.html"))
        }
    }
}
