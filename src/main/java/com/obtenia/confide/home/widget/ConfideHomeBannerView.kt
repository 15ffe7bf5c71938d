/*
 * Shows a carousel of images taken from a home-data bean's body entries and passes taps on to the
 * home event handler. The constructor stores the handler, inflates the layout and makes the view
 * full width with wrapped height. bind hides the view when there is no data. Otherwise it copies
 * the body entries into bodyList, collects each entry's image URL in the same order, and starts
 * the Banner with those URLs. The click listener indexes bodyList by the position the Banner
 * reports, so the URL list and bodyList must stay in the same order.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydlcommon.view.banner.Banner
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.obtenia.ydlcommon.view.banner.listener.BannerItemClickListener
import com.welreno.common.tools.DensityUtils

class ConfideHomeBannerView : FrameLayout {

    private var homeEvent :ConfideHomeEvent? = null


    /**
     * Reused across bind calls: it is cleared and refilled, so the click listener always reads the
     * entries from the latest bind.
     */
    private var bodyList: MutableList<ConfideHomeBodyBean>? = null
    private var bannerCornerRadius:Int = 0
    private var dataBean:ConfideHomeDataBean? = null

    constructor(context: Context,confideHomeEvent:ConfideHomeEvent) : super(context){
        this.homeEvent = confideHomeEvent
        initView()
    }

    private fun initView(){
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context,R.layout.confide_banner_view,this)
        layoutParams = params
        bannerCornerRadius =DensityUtils.dp2px(2.5f)
    }

    fun bind(bean:ConfideHomeDataBean?){
        val body:List<ConfideHomeBodyBean>? = bean?.body
        // A null bean, a null body or an empty body all set the view to GONE so it takes no space,
        // and the previously bound entries are left untouched.
        if(bean== null || body == null || body?.size== 0){
            visibility = View.GONE
            return
        }
        dataBean = bean
        visibility = View.VISIBLE

        if(bodyList == null){
            bodyList = mutableListOf()
        }
        bodyList!!.clear()
        bodyList!!.addAll(dataBean!!.body!!)

        var bannerUrl: MutableList<String> = mutableListOf()

        for (item in bodyList!!){
            // Every entry must have a bannerImageUrl, because a null one throws here.
            bannerUrl.add(item.bannerImageUrl!!)
        }

        findViewById<Banner>(R.id.banner)
            .setImageLoader(GlideImageLoader(R.color.confide_new_divide_color, 6))
            .setImages(bannerUrl)
            .start()

        findViewById<Banner>(R.id.banner).setOnBannerListener(object : BannerItemClickListener{
            override fun OnBannerClick(position: Int) {
                // The position maps straight to bodyList, so tapping the third image reports 2 and
                // opens the link of bodyList[2].
                bodyList!![position].let {
                    homeEvent!!.onBannerClick(it.bannerLinkUrl,position,it.bannerTitle)
                }
            }
        })

    }


}
