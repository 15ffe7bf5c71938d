/*
 * Builds a row of equal-width filter tabs from a home-data bean's body entries, and each tab
 * passes its clicks to the home view according to the filter type. bind grows the row as needed:
 * it adds a tab with a drop-down arrow whenever the entry index goes past the current child count,
 * then sets the tab's text, tag and click listener. Each tab stores its entry as a tag under
 * R.id.tv_title. The click handler and findFilterByType read that tag back, so tabs must be bound
 * before they are searched. The home view comes from the constructor or from setHomeView, and
 * without it clicks are tracked but otherwise ignored.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.ydlcommon.utils.ScreenUtil
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.common.tools.DensityUtils

class ConfideHomeFilterView : LinearLayout {
    /**
     * This is the XML path, so homeView stays null until setHomeView is called.
     */
    constructor(mContext: Context,attrs: AttributeSet) : this(mContext,attrs,0)

    constructor(mContext: Context,attrs: AttributeSet?, defStyleAttr: Int) : super(mContext,attrs,defStyleAttr){
        initView()
    }

    constructor(mContext: Context, confideHomeView: ConfideHomeContract.ConfideHomeView) : this(mContext,null,0){
        homeView = confideHomeView
    }



    private var homeView: ConfideHomeContract.ConfideHomeView? = null

    private fun initView(){
        setLayoutParams(ViewGroup.LayoutParams(ScreenUtil.screenWidth,DensityUtils.dp2px(48f)))
        orientation  = HORIZONTAL

    }

    fun bind(bean:ConfideHomeDataBean?) {
        val body = bean?.body
        if(bean== null || body == null || body?.size== 0){
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        for(i in body.indices){
            // Children are never removed. If a later bind has fewer entries, the extra tabs stay
            // with their old text, tag and listener.
            if(childCount ==0 || i> childCount -1){
                addFilterItem()
            }
            if(i < childCount){
                val childAt = getChildAt(i)
                bindFilterItem(childAt,body[i])
            }
        }
        filterBound = true
    }

    private fun addFilterItem() {
        // A width of 0 with weight 1 splits the row evenly, so three filters each take a third of
        // the screen width.
        val params = LayoutParams(0, DensityUtils.dp2px(48f))
        params.weight = 1f
        val textView = DrawableRightTextView(context)
        textView.id = R.id.tv_title
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color._6))
        setDrawableRight(textView)
        textView.layoutParams = params
        addView(textView)
    }

    private fun setDrawableRight(textView: DrawableRightTextView){
        var drawable = context.resources.getDrawable(R.drawable.platform_ic_arrow_drop_down_grey_500_18dp)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private var filterBound = false
    private fun bindFilterItem(view: View, bean: ConfideHomeBodyBean) {
        val textView = view.findViewById<DrawableRightTextView>(R.id.tv_title)
        textView.text = bean.filterName
        textView.setTag(R.id.tv_title,bean)
        // The "排序" tab gets the theme colour, and the other tabs keep the grey set in
        // addFilterItem.
        if ("排序" == bean.filterName) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
        }
        textView.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                ClickTracker.onClick(view)
                // Reads the tag rather than the bean captured at bind time, so the click uses
                // whatever entry the latest bind stored on this tab.
                val tag = textView.getTag(R.id.tv_title) as ConfideHomeBodyBean
                dispatchFilterClick(textView, tag)
            }
        })
    }

    private fun dispatchFilterClick(view: DrawableRightTextView, bean: ConfideHomeBodyBean){
        val home = homeView ?: return
        when(bean.filterType){
            // The tab is passed as both view arguments. Filter types other than 1 to 3 do nothing.
            1-> home!!.onFilterTypeOneClick(view, view, bean)
            2-> home!!.onFilterTypeTwoClick(view, view, bean)
            3-> home!!.onFilterTypeThreeClick(view, view, bean)
        }
    }


    fun findFilterByType(type:Int):DrawableRightTextView?{
        for(i in 0 until childCount){
            // The cast assumes every child is a tab created by addFilterItem that has already been
            // bound, because an untagged child would fail the second cast.
            val view = getChildAt(i) as DrawableRightTextView
            val tag = view.getTag(R.id.tv_title) as ConfideHomeBodyBean
            if(tag.filterType == type){
                return view
            }
        }
        return null
    }

    fun resetFilterColors() {
        for(i in 0 until childCount){
            val child = getChildAt(i)
            if(child is DrawableRightTextView){
                // Restores the colours from bind time after a selection: "排序" goes back to the
                // theme colour and every other tab to grey. It matches tabs on their displayed
                // text, the same rule bindFilterItem uses.
                child.setTextColor(ContextCompat.getColor(context, if ("排序" == child.text) R.color.platform_main_theme else R.color._6))
            }
        }
    }

    fun setHomeView(confideHomeView: ConfideHomeContract.ConfideHomeView) {
        homeView = confideHomeView
    }
}
