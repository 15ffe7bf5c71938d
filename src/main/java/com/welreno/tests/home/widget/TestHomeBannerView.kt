/*
 * Shows an auto-playing image banner built from a TestHomeBean's body entries and sends taps to a
 * TestHomeEvent. The constructor inflates the layout, and bindData fills the banner. A dataBound
 * flag makes bindData run only once, and setRefresh can reset it so a reused view binds again.
 * startBanner and stopBanner control autoplay.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obtenia.ydlcommon.view.banner.Banner
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import kotlinx.android.synthetic.main.tests_testhome_banner_view.view.*

class TestHomeBannerView(context: Context?, private var testHomeEvent: TestHomeEvent) : FrameLayout(context) {
    private var textSize:Int= 0
    private var margin: Int = 0
    private var padding: Int = 0
    private var dataBean: TestHomeBean? = null
    private var bodyList: MutableList<TestHomeBodyBean>? = null
    init {
        initView()
    }
    /**
     * 数据是否已经绑定过（主要是应对在复用的情况下，需要刷新的情况）
     */
    private var dataBound:Boolean = false
    /**
     * 刷新（主要是应对在复用的情况下，需要刷新的情况）
     */
    fun setRefresh(isRefresh:Boolean){
        // True makes the next bindData return early; false lets it bind again.
        dataBound = isRefresh
    }

    private fun initView() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.tests_testhome_banner_view, this)
        this.layoutParams = layoutParams

        textSize = DensityUtils.dp2px(14F)
        margin = DensityUtils.dp2px(4F)
        padding = DensityUtils.dp2px(2.5F)
    }
    fun stopBanner(){
        findViewById<Banner>(R.id.banner)?.stop()
    }
    fun startBanner(){
        findViewById<Banner>(R.id.banner)?.startAutoPlay()
    }
    fun bindData(dataBean: TestHomeBean){
        if(dataBound){
            return
        }
        // The flag is set before the emptiness checks, so a view hidden here stays hidden until
        // the flag is reset.
        dataBound = true
        if(dataBean.body == null && dataBean.category == null){
            visibility = View.GONE
            return
        }
        // isEmpty() != false is true for null and for empty lists, so the view hides only when
        // both lists have no entries.
        if(dataBean.body?.isEmpty() != false && dataBean.category?.isEmpty() != false){
            visibility = View.GONE
            return
        }
        this.dataBean = dataBean
        visibility = View.VISIBLE
        // One list is reused and cleared, so the click listener always reads the latest entries.
        if(bodyList == null) {
            bodyList = ArrayList()
        }else{
            (bodyList as ArrayList<TestHomeBodyBean>).clear()
        }
        (bodyList as ArrayList<TestHomeBodyBean>).addAll(this.dataBean!!.body.orEmpty())
        val bannerList = ArrayList<String?>()
        for (i in 0..((bodyList as ArrayList<TestHomeBodyBean>).size-1)) {
            // !! throws if any entry has no bannerImageUrl.
            bannerList.add((bodyList as ArrayList<TestHomeBodyBean>)[i].bannerImageUrl!!)
        }
        banner.setImageLoader(GlideImageLoader(R.drawable.tests_testhome_banner_nor)).setImages(bannerList).start()
        // Index i matches bodyList because bannerList was built in the same order.
        banner.setOnBannerClickListener { i->
            testHomeEvent.onBannerClick((bodyList as ArrayList<TestHomeBodyBean>)[i].bannerLinkUrl,i,(bodyList as ArrayList<TestHomeBodyBean>)[i].bannerName)
        }

    }
}
