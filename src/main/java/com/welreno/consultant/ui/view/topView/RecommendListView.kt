/*
 * A vertical view that loads special topics as soon as it is constructed and shows two sections:
 * scene topics as a pager of two-column rows, and doctor topics as one or two rows of tiles.
 * loadData clears the old state, copies the non-empty lists from the response, sets which sections
 * are visible and calls refresh. refresh sizes the pager, then buildPages fills pageLayouts, which
 * is the list the adapter reads, and buildDoctorItems fills the tile container. The stored page
 * heights let the page-change listener resize the pager while the user swipes. Dragging the pager
 * reports a pause to the optional ScrollPauseListener, and releasing or cancelling the drag ends
 * it.
 */
package com.welreno.consultant.ui.view.topView

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.ConsultantApi
import com.welreno.consultant.R
import com.welreno.consultant.bean.DoctorSpecialTopic
import com.welreno.consultant.bean.SceneSpecialTopic
import com.obtenia.ydlcommon.data.http.RxTransformers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.consultant_expert_search_top_all_view.view.*

class RecommendListView : LinearLayout {

    // Told when the pager is being dragged; setScrollPauseListener never resets it to null.
    private var scrollPauseListener: ScrollPauseListener? = null
    // Scene topics from the last response: the first four go on page one and any others go on page
    // two.
    private var sceneTopics = arrayListOf<SceneSpecialTopic>()
    // Page containers built by buildPages; the adapter takes both its count and its views directly
    // from this list.
    private var pageLayouts = arrayListOf<LinearLayout>()
    // Doctor topics from the last response; tiles are built only when there are between one and
    // six of them.
    private var doctorTopics = arrayListOf<DoctorSpecialTopic>()
    // Height of page one in pixels, set by updatePagerHeight and used as the starting point of the
    // swipe interpolation.
    private var firstPageHeight = 0
    // Height of page two in pixels, set by buildPages and used as the end point of the swipe
    // interpolation.
    private var secondPageHeight = 0
    // Hides View.getContext; buildPages, buildDoctorItems and loadData return early when it is
    // null.
    private var context: Context? = null
    // The selected indicator is a 10dp by 4dp bar, and an unselected one is a 4dp square.
    private var selectedIndicatorWidth = DensityUtils.dp(10f)
    private var indicatorHeight = DensityUtils.dp(4f)

    // Every constructor stores the context and then calls initView, so the network request starts
    // as soon as the view is created.
    constructor(context: Context) : super(context) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        initView()
    }

    private fun initView() {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.consultant_expert_search_top_all_view, this)
        // All three sections stay hidden until a response says which of them have content.
        recommendViewPager.visibility = View.GONE
        recommendViewPagerIndicator.visibility = View.GONE
        itemListView.visibility = View.GONE
        loadData()
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        // Runs the request on the io scheduler and unwraps the result with resultJavaData; it
        // observes on the main thread because the subscriber changes views.
        ConsultantApi.getInstance().specialTopics()
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.resultJavaData())
            .map(IdentityMapper)
            .filter(AlwaysTruePredicate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer{
                // Clears the lists and removes the doctor tiles first, because buildDoctorItems
                // only adds views and a reload would otherwise stack duplicates.
                sceneTopics.clear()
                doctorTopics.clear()
                itemListView.removeAllViews()
                // Returns after the clearing, so with no context the sections are left empty and
                // refresh is not called.
                if (context == null) return@Consumer
                // A null or empty scene list hides the pager and its indicator. Otherwise both are
                // shown, although buildPages hides the indicator again when there are four topics
                // or fewer.
                if(it.sceneSpecialTopics == null || it.sceneSpecialTopics.size==0){
                    recommendViewPager.visibility = View.GONE
                    recommendViewPagerIndicator.visibility = View.GONE
                }else{
                    sceneTopics.addAll(it.sceneSpecialTopics)
                    recommendViewPager.visibility = View.VISIBLE
                    recommendViewPagerIndicator.visibility = View.VISIBLE
                }
                // A null or empty doctor list hides the tile container.
                if(it.doctorSpecialTopics == null || it.doctorSpecialTopics.size == 0){
                    itemListView.visibility = View.GONE
                }else{
                    doctorTopics.addAll(it.doctorSpecialTopics)
                    itemListView.visibility = View.VISIBLE
                }
                refresh()
            }, ToastErrorConsumer())
    }

    // A null argument keeps the current listener; it does not clear it.
    fun setScrollPauseListener(scrollPauseListener: ScrollPauseListener?) {
        this.scrollPauseListener =
            if (scrollPauseListener == null) this.scrollPauseListener else scrollPauseListener
    }

    // The pager height is set before the pages are built. Each section is rebuilt only when its
    // list is non-empty.
    fun refresh() {
        if (sceneTopics.isNotEmpty()) {
            //update pager height for expand list
            updatePagerHeight(sceneTopics.size)

            //fill pager content
            buildPages()
        }
        if (doctorTopics.isNotEmpty()) {
            buildDoctorItems()
        }
    }

    private fun buildPages() {
        val context = context ?: return

        pageLayouts.clear()
        // Page one holds one 60dp row for each pair among the first four topics, using integer
        // division. For example, 1 topic gives 2/2 = 1 row (60dp), 3 topics give 2 rows (120dp),
        // and 7 topics give min(8,5)/2 = 2 rows.
        var row = createRow(context, DensityUtils.dp(60f * (min(sceneTopics.size + 1, 5) / 2)), LinearLayout.VERTICAL)
        var i = 0
        // Steps two at a time. The left item has 15dp of padding on both sides and the right item
        // has no left padding, so a single 15dp gap separates them.
        while (i < min(sceneTopics.size, 4)) {
            val horizontalCell = createRow(context, DensityUtils.dp(60f), LinearLayout.HORIZONTAL)
            val recommendItemView = RecommendItemView(context)
            recommendItemView.setPadding(DensityUtils.dp(15f), DensityUtils.dp(9f), DensityUtils.dp(15f), DensityUtils.dp(11f))
            recommendItemView.setData(sceneTopics[i])
            horizontalCell.addView(recommendItemView)
            // When the count is odd, the last cell holds only one item.
            if (i + 1 < sceneTopics.size) {
                val recommendItemView2 = RecommendItemView(context)
                recommendItemView2.setPadding(0, DensityUtils.dp(9f), DensityUtils.dp(15f), DensityUtils.dp(11f))
                recommendItemView2.setData(sceneTopics[i + 1])
                horizontalCell.addView(recommendItemView2)
            }
            row.addView(horizontalCell)
            i += 2
        }
        pageLayouts.add(row)


        // Page two has one 60dp row for each pair after the fourth topic. For example, 7 topics
        // give (7-4+1)/2 = 2 rows (120dp), and secondPageHeight adds 11dp to that.
        val secondPageContentHeight = DensityUtils.dp(60f * ((sceneTopics.size - 4 + 1) / 2))
        secondPageHeight = DensityUtils.dp(11f) + secondPageContentHeight
        // There is never a third page, so every topic after the fourth goes on page two.
        if (sceneTopics.size > 4) {
            row = createRow(context, secondPageContentHeight, LinearLayout.VERTICAL)
            var i = 4
            while (i < sceneTopics.size) {
                val horizontalCell = createRow(context, DensityUtils.dp(60f), LinearLayout.HORIZONTAL)
                val recommendItemView = RecommendItemView(context)
                recommendItemView.setPadding(DensityUtils.dp(15f), DensityUtils.dp(9f), DensityUtils.dp(15f), DensityUtils.dp(11f))
                recommendItemView.setData(sceneTopics[i])
                horizontalCell.addView(recommendItemView)
                if (i + 1 < sceneTopics.size) {
                    val recommendItemView2 = RecommendItemView(context)
                    recommendItemView2.setPadding(0, DensityUtils.dp(9f), DensityUtils.dp(15f), DensityUtils.dp(11f))
                    recommendItemView2.setData(sceneTopics[i + 1])
                    horizontalCell.addView(recommendItemView2)
                }
                row.addView(horizontalCell)
                i += 2
            }
            pageLayouts.add(row)
        }

        //set adapter
        recommendViewPager.adapter = RecommendViewPagerAdapter()
        // Each rebuild creates a new adapter over the new pageLayouts and goes back to the first
        // page.
        recommendViewPager.currentItem = 0

        // The indicator is shown only when page two exists, and it starts with the left dot
        // selected.
        if (sceneTopics.size <= 4) {
            recommendViewPagerIndicator.visibility = View.GONE
        } else {
            recommendViewPagerIndicator.visibility = View.VISIBLE
            setSelectedIndex(0)
        }

        //listeners
        bindListeners()
    }

    // Replaces the pager's layout params with new ones that match the parent's width and use the
    // given height in pixels.
    private fun setViewPagerCustomHeight(mHeight: Int) {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = mHeight
        recommendViewPager.layoutParams = params
    }

    // Page one height is the number of rows times 60dp plus 11dp. For example, 3 topics give
    // (3+1)/2 = 2 rows, so dp(131), and four or more topics are capped at 2 rows, also dp(131).
    // The first branch reads sceneTopics.size, which is the same value refresh passes in.
    private fun updatePagerHeight(numRecommend: Int) {
        firstPageHeight = when {
            numRecommend < 4 -> DensityUtils.dp(60f * ((sceneTopics.size + 1) / 2) + 11f)
            else -> DensityUtils.dp(60f * 2 + 11f)
        }
        setViewPagerCustomHeight(firstPageHeight)
    }

    private fun bindListeners() {
        // Returns false, so the pager still handles every touch and the listener only watches the
        // events.
        recommendViewPager.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> scrollPauseListener?.onPauseChanged(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrollPauseListener?.onPauseChanged(false)
            }
            false
        }

        // Old page-change listeners are cleared before a new one is added, because buildPages
        // calls this method on every refresh.
        recommendViewPager.clearOnPageChangeListeners()
        recommendViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moving from page 0 to page 1 changes the offset from 0 to 1, and the height is
                // blended linearly. For example, with 131dp and 71dp pages, an offset of 0.5 gives
                // 101dp.
                if (position == 0) {
                    val layoutParams = recommendViewPager.layoutParams
                    layoutParams.height = (firstPageHeight +
                            (secondPageHeight - firstPageHeight) * positionOffset).toInt()
                    recommendViewPager.layoutParams = layoutParams
                }
            }

            // Updates the indicator to match the selected page.
            override fun onPageSelected(position: Int) {
                setSelectedIndex(position)
            }
        })
    }


    // Each page is one of the views built in advance: instantiateItem adds it to the container,
    // destroyItem removes it, and the view itself serves as the key object.
    inner class RecommendViewPagerAdapter :// custom PagerAdapter
        PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount() = pageLayouts.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pageLayouts[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    // The layout params are reset before the checks. The tile arrangement depends on the count: 1,
    // 2 or 3 topics use one view, 4 uses 2+2, 5 uses 3+2 and 6 uses 3+3. Seven or more topics add
    // no tiles at all.
    private fun buildDoctorItems() {
        itemListView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val context = context ?: return
        if (doctorTopics.isEmpty()) return

        if (doctorTopics.size == 1) {
            val bigShotOneView = BigShotOneView(context)
            bigShotOneView.setUrl(doctorTopics[0])
            itemListView.addView(bigShotOneView)

        } else if (doctorTopics.size == 2) {
            val bigShotTwoView = BigShotTwoView(context)
            bigShotTwoView.setUrls(doctorTopics[0], doctorTopics[1])
            itemListView.addView(bigShotTwoView)
        } else if (doctorTopics.size == 3) {
            val bigShotThreeView = BigShotThreeView(context)
            bigShotThreeView.setUrls(
                doctorTopics[0],
                doctorTopics[1],
                doctorTopics[2]
            )
            itemListView.addView(bigShotThreeView)
        } else if (doctorTopics.size == 4) {
            val bigShotTwoView = BigShotTwoView(context)
            // Gives the upper row a 10dp bottom margin. The cast requires the tile view to already
            // hold margin-type layout params after it is constructed.
            val params = bigShotTwoView.layoutParams as MarginLayoutParams
            params.bottomMargin = DensityUtils.dp(10f)
            bigShotTwoView.layoutParams = params
            val bigShotTwoViewB = BigShotTwoView(context)
            bigShotTwoView.setUrls(
                doctorTopics[0],
                doctorTopics[1]
            )
            bigShotTwoViewB.setUrls(
                doctorTopics[2],
                doctorTopics[3]
            )
            itemListView.addView(bigShotTwoView)
            itemListView.addView(bigShotTwoViewB)
        } else if (doctorTopics.size == 5) {
            val bigShotThreeView = BigShotThreeView(context)
            val params = bigShotThreeView.layoutParams as MarginLayoutParams
            params.bottomMargin = DensityUtils.dp(10f)
            bigShotThreeView.layoutParams = params
            val bigShotTwoView = BigShotTwoView(context)
            bigShotThreeView.setUrls(
                doctorTopics[0],
                doctorTopics[1],
                doctorTopics[2]
            )
            bigShotTwoView.setUrls(
                doctorTopics[3],
                doctorTopics[4]
            )
            itemListView.addView(bigShotThreeView)
            itemListView.addView(bigShotTwoView)
        } else if (doctorTopics.size == 6) {
            val bigShotThreeView = BigShotThreeView(context)
            var params = bigShotThreeView.layoutParams as MarginLayoutParams
            params.bottomMargin = DensityUtils.dp(10f)
            bigShotThreeView.layoutParams = params
            val bigShotThreeViewB = BigShotThreeView(context)
            bigShotThreeView.setUrls(
                doctorTopics[0],
                doctorTopics[1],
                doctorTopics[2]
            )
            bigShotThreeViewB.setUrls(
                doctorTopics[3],
                doctorTopics[4],
                doctorTopics[5]
            )
            itemListView.addView(bigShotThreeView)
            itemListView.addView(bigShotThreeViewB)
        }
    }

    // Position 0 makes the left indicator the wide selected bar and the right one a small square;
    // any other position swaps the two. The left indicator always keeps a 6dp right margin as the
    // gap between them.
    private fun setSelectedIndex(position: Int) {
        if (position == 0) {
            leftIndicator.layoutParams = LinearLayout.LayoutParams(selectedIndicatorWidth, indicatorHeight)
            // The cast works because the line above just assigned LinearLayout.LayoutParams, which
            // is a MarginLayoutParams.
            val params = leftIndicator.layoutParams as MarginLayoutParams
            params.rightMargin = DensityUtils.dp(6f)
            leftIndicator.layoutParams = params
            leftIndicator.setBackgroundResource(R.drawable.consultant_indicator_selected)

            rightIndicator.layoutParams = LinearLayout.LayoutParams(indicatorHeight, indicatorHeight)
            rightIndicator.setBackgroundResource(R.drawable.consultant_indicator_unselected)
        } else {
            leftIndicator.layoutParams = LinearLayout.LayoutParams(indicatorHeight, indicatorHeight)
            val params = leftIndicator.layoutParams as MarginLayoutParams
            params.rightMargin = DensityUtils.dp(6f)
            leftIndicator.layoutParams = params
            leftIndicator.setBackgroundResource(R.drawable.consultant_indicator_unselected)

            rightIndicator.layoutParams = LinearLayout.LayoutParams(selectedIndicatorWidth, indicatorHeight)
            rightIndicator.setBackgroundResource(R.drawable.consultant_indicator_selected)
        }
    }

    // Creates an empty LinearLayout that matches the parent's width and has a fixed height; it is
    // used for both the page containers and the 60dp cells.
    private fun createRow(context: Context, height: Int, orientation: Int): LinearLayout {
        val divider = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        divider.layoutParams = layoutParams
        divider.orientation = orientation
        return divider
    }

    // onPauseChanged receives true on each drag move over the pager and false when the touch is
    // released or cancelled.
    interface ScrollPauseListener {
        fun onPauseChanged(isPause: Boolean)
    }

    // When the two values are equal it returns b, which gives the same result.
    private fun min(a: Int, b: Int): Int {
        return if (a >= b) b else a
    }
}
