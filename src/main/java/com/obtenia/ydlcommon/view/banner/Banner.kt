package com.obtenia.ydlcommon.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obtenia.ydlcommon.view.banner.listener.BannerItemClickListener

/**
 * A looping banner: a ViewPager over images (loaded through a [GlideImageLoader]) or over given
 * views. With more than one item the pages are [last copy, items..., first copy] and the pager jumps
 * from a copy to its real page, so swiping and auto play go round; given views without both copies
 * are paged in order, without the loop. Auto play moves one page every [delayTime] ms while started;
 * click listeners get the item's index (0-based).
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Told which item was tapped. */
    fun interface OnBannerClickListener {
        fun onBannerClick(position: Int)
    }

    var delayTime: Long = 3000L
    private val viewPager = ViewPager(context)
    private var imageLoader: GlideImageLoader? = null
    private var images: List<Any?> = emptyList()
    private var itemViews: List<View>? = null
    private var firstCopy: View? = null
    private var lastCopy: View? = null
    private val pages = ArrayList<View>()
    private var count = 0
    private var loop = false
    private var clickListener: OnBannerClickListener? = null
    private var itemClickListener: BannerItemClickListener? = null
    private var playing = false
    private val handler = Handler(Looper.getMainLooper())
    private val autoTask = object : Runnable {
        override fun run() {
            if (!playing || count <= 1) return
            viewPager.currentItem = if (loop) viewPager.currentItem + 1 else (viewPager.currentItem + 1) % count
            handler.postDelayed(this, delayTime)
        }
    }

    init {
        addView(viewPager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager.SCROLL_STATE_IDLE || !loop) return
                // Leaving a copy for the real page it stands for.
                when (viewPager.currentItem) {
                    0 -> viewPager.setCurrentItem(count, false)
                    count + 1 -> viewPager.setCurrentItem(1, false)
                }
            }
        })
    }

    fun setImageLoader(loader: GlideImageLoader): Banner {
        imageLoader = loader
        return this
    }

    fun setImages(list: List<*>?): Banner {
        images = list?.toList() ?: emptyList()
        itemViews = null
        return this
    }

    /** Views as items; [first]/[last] are copies of the first/last item used for the loop. */
    fun setViews(views: List<View>, first: View?, last: View?): Banner {
        itemViews = views.toList()
        firstCopy = first
        lastCopy = last
        return this
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener?): Banner {
        clickListener = listener
        return this
    }

    fun setOnBannerListener(listener: BannerItemClickListener?): Banner {
        itemClickListener = listener
        return this
    }

    /** Builds the pages and starts auto play. */
    fun start(): Banner {
        pages.clear()
        val views = itemViews
        if (views != null) {
            count = views.size
            loop = count > 1 && firstCopy != null && lastCopy != null
            if (loop) pages.add(detach(lastCopy!!))
            views.forEach { pages.add(detach(it)) }
            if (loop) pages.add(detach(firstCopy!!))
        } else {
            count = images.size
            loop = count > 1
            val order = if (loop) listOf(images[count - 1]) + images + listOf(images[0]) else images
            order.forEach { path ->
                val loader = imageLoader ?: GlideImageLoader(0)
                val imageView = loader.createImageView(context)
                loader.displayImage(context, path, imageView)
                pages.add(imageView)
            }
        }
        pages.forEachIndexed { page, view ->
            view.setOnClickListener {
                val item = toItem(page)
                clickListener?.onBannerClick(item)
                itemClickListener?.OnBannerClick(item)
            }
        }
        viewPager.adapter = PagesAdapter(pages)
        viewPager.setCurrentItem(if (loop) 1 else 0, false)
        startAutoPlay()
        return this
    }

    /** Shows the page at [item] of the pager (with the loop copies: 1 is the first item). */
    fun setCurrentItem(item: Int) {
        viewPager.setCurrentItem(item, false)
    }

    fun startAutoPlay() {
        handler.removeCallbacks(autoTask)
        playing = true
        if (count > 1) handler.postDelayed(autoTask, delayTime)
    }

    fun stopAutoPlay() {
        playing = false
        handler.removeCallbacks(autoTask)
    }

    fun stop() = stopAutoPlay()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playing) startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(autoTask)
    }

    private fun toItem(page: Int): Int = when {
        !loop -> page
        page == 0 -> count - 1
        page == count + 1 -> 0
        else -> page - 1
    }

    private fun detach(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private class PagesAdapter(private val pages: List<View>) : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
