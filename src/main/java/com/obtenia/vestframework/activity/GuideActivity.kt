/*
 * Shows a full-screen, swipeable guide whose pages come from the splash config's guideImage list.
 * Launching goes through the start helpers, which store the size argument in the shared companion
 * pageIndex and may add a main URI or login flags as extras. When the layout is ready, the pager
 * is looked up and setupPages builds one CENTER_CROP ImageView per asset image except the last. It
 * then appends a LastGuideItemView that receives this activity's intent and its extras.
 */
package com.obtenia.vestframework.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.obtenia.vestframework.R
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.vestframework.image.AssetImageLoader
import com.obtenia.vestframework.view.GuideViewPager
import com.obtenia.vestframework.view.LastGuideItemView
import com.obtenia.ydlcommon.base.BaseActivity

class GuideActivity : BaseActivity() {

    companion object {

        val nextPageKey = "nextPage"
        val mainUriKey = "mainUri"
        val GUIDE_URI = mainUriKey
        val bindPhoneKey = "isBindPhone"
        val fromGuideKey = "isFromGudile"
        val modeOne = 1
        val modeTwo = 2
        val modeThree = 3
        var pageIndex = 0

    }

    fun start(activity: Activity, size: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        pageIndex = size
        activity.startActivity(intent)
    }

    fun startWithUri(activity: Activity, uri: Uri, size: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        intent.putExtra(mainUriKey, uri.toString())
        pageIndex = size
        activity.startActivity(intent)
    }

    fun startWithLoginFlags(activity: Activity, isBindPhone: Boolean?, isFromGuide: Boolean?, size: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        intent.putExtra(bindPhoneKey, isBindPhone)
        intent.putExtra(fromGuideKey, isFromGuide)
        pageIndex = size
        activity.startActivity(intent)
    }

    private var viewPager: GuideViewPager? = null

    override fun layoutResId(): Int {
        return R.layout.activity_guide
    }

    override fun initDataAndEvent() {
        // Must run before setupPages, which dereferences viewPager with !! when config images
        // exist.
        viewPager = findViewById(R.id.gvp_page)
        setupPages()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun setupPages() {
        //全屏显示
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val pages = mutableListOf<View>()
        // With no splash config or no guide image list, no pages are built and the pager is left
        // empty.
        ConfigLoader.getSplash()?.guideImage
                ?.let {
                    // 最后一页由 LastGuideItemView 展示
                    for (i in 0 until it.size - 1) {
                        // For a list of three images, indices 0 and 1 become ImageViews; an empty
                        // list yields only the last page.
                        pages.add(
                                ImageView(this).apply {
                                    AssetImageLoader.loadImage(
                                            this@GuideActivity,
                                            it[i]
                                    )
                                            .into(this)
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                        )
                    }
                    // The last page gets the launch intent so it can read the URI or login-flag
                    // extras.
                    pages.add(LastGuideItemView(this, intent))
                    viewPager!!.setData(pages)
                }
    }

}
