/*
 * Shows a swipeable row of ad banners, one page per entry in the ad list, each page's view
 * doubling as the pager's key object. A page's image is sized from the screen width and loaded
 * with a placeholder. Tapping a page opens the ad's URL in an H5 screen and reports the click in
 * the background.
 */
package com.jalvitra.welreno.trends.trendsDetail

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvitra.welreno.R
import com.jalvitra.welreno.common.net.Command
import com.jalvitra.welreno.common.net.RetrofitUtils
import com.jalvitra.welreno.common.tool.ScreenUtil
import com.jalvitra.welreno.h5.H5Params
import com.jalvitra.welreno.h5.NewH5Activity
import com.jalvitra.welreno.trends.trendsDetail.bean.TrendsDetailInfoBean
import com.netease.nim.uikit.glide.GlideApp
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AdViewPagerAdapter(private val context: Context, private val adList: List<TrendsDetailInfoBean.Ad>) : PagerAdapter() {
    var onClickListener: View.OnClickListener? = null
    /**
     * The key object returned by instantiateItem is the page view itself, so matching is plain
     * equality.
     */
    override fun isViewFromObject(view: View?, obj: Any?): Boolean = view == obj

    override fun getCount() = adList.size

    override fun instantiateItem(container: ViewGroup?, position: Int): Any? {
        val view = LayoutInflater.from(context).inflate(R.layout.item_trend_detail_ad, container, false)
        val ivAd = view.findViewById<ImageView>(R.id.ivAd)
        // These params are changed in place, and the requestLayout call below applies them. For
        // example, a 1080-pixel-wide screen gives 1080*19/66 = 310, with integer division.
        val layoutParams = ivAd.layoutParams
        // Ad banner height is 19/66 of the screen width
        layoutParams.height = ScreenUtil.getScreenWidth(context)*19/66
        val ad = adList[position]
        GlideApp.with(context).load(ad.adImg).placeholder(R.mipmap.default_img).into(view.findViewById<ImageView>(R.id.ivAd))
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val h5Params = H5Params(ad.url, null, ad.share)
                NewH5Activity.start(context, h5Params)
                // The empty error handler means a failed click report is ignored and doesn't
                // interrupt opening the page.
                RetrofitUtils.adClickCount(Command.AdClickCount(ad.focId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
            }
        })
        container?.addView(view)
        view.findViewById<ImageView>(R.id.ivAd).requestLayout()
        return view
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        // The object passed here is the view that instantiateItem added and returned.
        container?.removeView(obj as View)
    }
}
