/*
 * Pages banner images in a ViewPager, building one ImageView per TestHomeBodyBean when the adapter
 * is created or updated. Each view is loaded from its bannerImageUrl, and a click on it reports
 * the item's link, index and name to the TestHomeEvent. instantiateItem adds the prebuilt view for
 * a position and returns that view as the page key, so isViewFromObject compares by identity.
 * updateItems replaces the list contents, rebuilds the views and then notifies the pager. Most
 * methods first let a PatchProxy redirect replace their body.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.ImageLoader
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

class TestHomeBannerAdapter(mDataList: List<TestHomeBodyBean>, mContext: Context, testHomeEvent: TestHomeEvent) : PagerAdapter() {
    /**
     * Holds one view per dataList entry in the same order, so a page position indexes both lists;
     * it is null only until createImageViews runs from init.
     */
    private var imageViews: MutableList<ImageView>? = null
    private var dataList: List<TestHomeBodyBean> = mDataList
    private var context:Context = mContext
    private var event:TestHomeEvent = testHomeEvent

    /**
     * Views are built here, in the constructor, so they exist before the pager's first
     * instantiateItem call.
     */
    init {
        createImageViews()
    }

    private fun createImageViews() {
        val localPatchProxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15516, emptyArray<Class<*>>(), Void.TYPE)
        if (localPatchProxy.isSupported) {
            return
        }
        // A null or empty list is replaced by a new ArrayList; otherwise the existing list is
        // cleared, so earlier views are dropped before the rebuild.
        if (imageViews == null || imageViews!!.isEmpty()) {
            imageViews =  ArrayList()
        } else {
            imageViews!!.clear()
        }
        // The click listener captures index i, so each banner reports its own position; for
        // example, the third banner reports 2.
        for (i in 0 until dataList.size) {
            val item = dataList[i]
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader.with(context).load(item.bannerImageUrl).placeholder(R.drawable.tests_testhome_banner_nor).centerCrop().into(imageView)
            imageViews!!.add(imageView)
            imageView.setOnClickListener { v ->
                val localPatchProxy = PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 15524, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                if (localPatchProxy.isSupported) {
                    return@setOnClickListener
                }
                ClickTracker.onClick(v)
                // getEvent() is read at click time, so a handler set later through setEvent also
                // receives clicks from views built earlier.
                getEvent().onBannerClick(item.bannerLinkUrl, i, item.bannerName)
            }
        }
    }

    override fun getCount(): Int{
        val localPatchProxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15517, emptyArray<Class<*>>(), Int::class.javaPrimitiveType) as PatchProxyResult
        if (localPatchProxy.isSupported) {
            return localPatchProxy.result as Int
        }
        return dataList.size
    }

    override fun destroyItem(container: View?, position: Int, `object`: Any?) {
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any>(view, `object`), this, changeQuickRedirect, false, 15519, arrayOf<Class<*>>(View::class.java, Any::class.java), Boolean::class.javaPrimitiveType) as PatchProxyResult
        if (localPatchProxy.isSupported) {
            return localPatchProxy.result as Boolean
        }
        // instantiateItem returns the ImageView itself as the key, so identity is enough to match
        // a view to its page.
        return view === `object`
    }

    override fun instantiateItem(container: View?, position: Int): Any {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any?>(container, position), this, changeQuickRedirect, false, 15520, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType), Any::class.java) as PatchProxyResult
        if (localPatchProxy.isSupported) {
            return localPatchProxy.result as Any
        }
        // addView inserts the view at index 0 of the ViewPager; any exception it throws, including
        // the one for a view that already has a parent, is ignored, and the view is still
        // returned.
        try {
            //未解决 java.lang.IllegalStateException: The specified child already has a parent.
            (container as ViewPager).addView(imageViews!![position % dataList.size],0)
        } catch (e: Exception) {
        }
        // getCount reports dataList.size, so the pager asks only for positions below it and the
        // modulo leaves them unchanged; for example, with 3 banners position 2 maps to view 2.
        return imageViews!![position % dataList.size]
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Only views built afterwards by createImageViews use the new context; existing ImageViews
     * keep the one they were created with.
     */
    fun setContext(context: Context) {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 15522, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        if (localPatchProxy.isSupported) {
            return
        }
        this.context = context
    }

    fun getEvent(): TestHomeEvent {
        return event
    }

    fun setEvent(event: TestHomeEvent) {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 15523, arrayOf<Class<*>>(TestHomeEvent::class.java), Void.TYPE)
        if (localPatchProxy.isSupported) {
            return
        }
        this.event = event
    }

    fun getDataList(): List<TestHomeBodyBean> {
        return dataList
    }

    /**
     * Swaps the list reference without rebuilding imageViews or notifying the pager, so getCount
     * can differ from the number of built views until updateItems runs.
     */
    fun setDataList(list: List<TestHomeBodyBean>) {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 15521, arrayOf<Class<*>>(List::class.java), Void.TYPE)
        if (localPatchProxy.isSupported) {
            return
        }
        dataList = list
    }

    fun updateItems(list: List<TestHomeBodyBean>) {
        val localPatchProxy = PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 15518, arrayOf<Class<*>>(List::class.java), Void.TYPE)
        if (localPatchProxy.isSupported) {
            return
        }
        // An empty list is ignored and the current banners stay in place.
        if (list.isEmpty()) {
            return
        }
        // dataList is cast to ArrayList and changed in place, so the list given to the constructor
        // or setDataList must be an ArrayList; that caller-owned list is cleared and refilled as
        // well.
        if (dataList == null) {
            dataList =  ArrayList()
        } else {
            (dataList as ArrayList).clear()
        }
        (dataList as ArrayList).addAll(list)
        // The views are rebuilt before notifyDataSetChanged, so the pager refreshes against one
        // view per new item.
        createImageViews()
        notifyDataSetChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
