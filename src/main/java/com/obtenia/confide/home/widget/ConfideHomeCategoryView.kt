/*
 * Builds a horizontal strip, 106dp tall, that holds the two category cards from the inflated
 * layout and fills them from the first two body entries of a home-data bean. The event handler and
 * home view given to the constructor are passed to both cards on every bind. The cards set their
 * own icons, text and click routing.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.welreno.common.tools.DensityUtils

class ConfideHomeCategoryView : LinearLayout {
    private val homeEvent:ConfideHomeEvent
    private val homeView:ConfideHomeContract.ConfideHomeView

    constructor(mContext: Context, confideHomeEvent:ConfideHomeEvent, homeView: ConfideHomeContract.ConfideHomeView) : super(mContext){
        homeEvent = confideHomeEvent
        this.homeView = homeView
        initView()
    }

    private fun initView(){
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(106f))
        View.inflate(context,R.layout.confide_category_view,this)
        layoutParams = params
        orientation = HORIZONTAL
        setBackgroundResource(R.color.confide_category_bg)
    }

    fun bind(bean: ConfideHomeDataBean?){

        val body:List<ConfideHomeBodyBean>? = bean?.body
        // Null or empty data hides the whole strip instead of showing empty cards.
        if(bean== null || body == null || body?.size== 0){
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        bindFirstItem(body[0])
        // Only the first two entries are shown and any further entries are ignored. When there is
        // a single entry, the second card is hidden.
        if(body.size>1){
            findViewById<View>(R.id.v_item2).visibility = View.VISIBLE
            bindSecondItem(body[1])
        } else {
            findViewById<View>(R.id.v_item2).visibility = View.INVISIBLE
        }
    }

    private fun bindFirstItem(bean: ConfideHomeBodyBean){
        findViewById<ConfideHomeCategoryItemView>(R.id.v_item1).bind(bean,homeEvent,homeView)
    }

    private fun bindSecondItem(bean: ConfideHomeBodyBean){
        findViewById<ConfideHomeCategoryItemView>(R.id.v_item2).bind(bean,homeEvent,homeView)
    }
}
