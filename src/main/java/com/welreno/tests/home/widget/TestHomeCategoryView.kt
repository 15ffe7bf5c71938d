/*
 * Shows up to eight category icons with labels in a four-column, two-row grid, followed by a
 * divider and a TestHomeRealTestView. All of them are placed by margins inside the inflated
 * fl_root FrameLayout. bindData is the entry point: it copies the categories into mDataList, then
 * createItems builds or reuses the icon and label pairs and hides unused ones. After that,
 * setRealTextView adds the divider and real-test view once and refreshes its tips. Every offset
 * comes from the sizes set in initDimensions during construction. The shared row field, written
 * while image views are created, decides how far down the divider and real-test view sit.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.GlideUtils
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.CategoryBean
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

class TestHomeCategoryView(mContext: Context, private var testHomeEvent: TestHomeEvent) : LinearLayout(mContext) {
    var mDataList: MutableList<CategoryBean>? = null
    private var imageViews: MutableList<ImageView>? = null
    private var textViews: MutableList<TextView>? = null
    private lateinit var divider: View
    /**
     * Set to 1 or 2 by createImageView for the last icon it built, and stays 0 if none was built
     * yet. The divider and real-test view read it only once, when they are first created.
     */
    private var row: Int = 0
    var imageViewWidth = 0//测评分类的图片宽高
    var textViewWidth = 0//每个textView的宽
    private var realTestView: TestHomeRealTestView? = null//实测单品的view
    /**
     * Filled on demand by getViewById; a null lookup is stored but looked up again next time,
     * because the cache test treats null as missing.
     */
    private var viewCache: HashMap<Int, View?>? = null
    var hasRealTestView = false//已经创建实测单品view了。

    //可变参数
    var dp8: Int = 0//imageView的padding值
    var margin: Int = 0//图片的margin
    var textViewHeight: Int = 0

    var categoryWidth: Int = 0

    init {
        init()
    }

    private fun init() {
        orientation = LinearLayout.VERTICAL

        // Inflating attaches the layout's children to this view, which is what lets findViewById
        // and getViewById reach fl_root.
        View.inflate(context, R.layout.tests_testhome_category_view, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //初始化尺寸
        initDimensions()
    }

    /**
     * Runs once during construction, so later screen-width changes are not reflected. Example: a
     * categoryWidth of 1000 px and an icon of 100 px give columns of 250 px and a margin of (1000
     * - 400) / 8 = 75 px.
     */
    private fun initDimensions() {
        //匹配父屏幕-30dp的边距
        categoryWidth = ScreenUtils.screenWidth - DensityUtils.dpToPx(30f)
        //每个textview的宽度(1/4)
        textViewWidth = categoryWidth / 4
        //imageView的宽高
        imageViewWidth = DensityUtils.dp2px(38f)
        //imageView相邻的间距。总宽度减去4个imageView之和,分成8份。
        margin = (categoryWidth - imageViewWidth * 4) / 8
        //imageView的paddingTop   8
        dp8 = DensityUtils.dp2px(8f)
        //textView的fix高度
        textViewHeight = DensityUtils.dp2px(28f)
    }

    /**
     * Views are only created for indices beyond those already built, so later binds reuse them.
     * The listeners capture the position and read the category currently bound there when clicked.
     */
    private fun createItems() {
        // Counts the bound categories; the trailing loop hides any views from this index on.
        var index = 0
        if (imageViews == null) {
            imageViews = ArrayList()
        }
        if (textViews == null) {
            textViews = ArrayList()
        }
        // Views that already exist are reused, so only indices at or beyond this count get new
        // views and listeners.
        val imageCount = imageViews!!.size
        for (category in mDataList!!) {
            // Caps the grid at eight cells (two rows of four); extra categories are ignored.
            if (index > 7) {
                break
            }
            if (index >= imageCount) {
                val imageView = createImageView(index)
                val textView = createTextView(index)
                imageViews!!.add(imageView)
                textViews!!.add(textView)
                (getViewById(R.id.fl_root) as FrameLayout).addView(imageView)
                (getViewById(R.id.fl_root) as FrameLayout).addView(textView)
                // Copied into a val so each listener keeps its own cell index rather than the
                // changing loop counter.
                val position = index
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        ClickTracker.onClick(p0)//增加埋点
                        val current = mDataList!![position]
                        testHomeEvent.onCategoryClick(current.categoryTab, position, current.categoryName, current.categoryId)
                    }
                })
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        ClickTracker.onClick(p0)//增加埋点
                        val current = mDataList!![position]
                        testHomeEvent.onCategoryClick(current.categoryTab, position, current.categoryName, current.categoryId)
                    }
                })
            }
            imageViews!![index].visibility = View.VISIBLE
            textViews!![index].visibility = View.VISIBLE
            loadCategoryImage(imageViews!![index], category)
            bindCategoryText(textViews!![index], category)
            index++
        }
        // Hides cells left over from an earlier, longer list; a hidden cell cannot be clicked, so
        // its stale position is never read.
        for (i in index until imageViews!!.size) {
            imageViews!![i].visibility = View.GONE
            textViews!![i].visibility = View.GONE
        }
    }

    /**
     * 绑定实测单品数据。
     */
    private fun setRealTextView(list: List<TestHomeBodyBean>) {
        // The divider and real-test view are added only on the first bind, so their vertical
        // position follows the row value at that moment. If the first list had no categories, that
        // value is 0 and they sit near the top.
        if (!hasRealTestView) {
            createDivider()
            (getViewById(R.id.fl_root) as FrameLayout).addView(divider)
            createRealTestView()
            (getViewById(R.id.fl_root) as FrameLayout).addView(realTestView)
            hasRealTestView = true
        }

        realTestView!!.updateTips(list)
    }

    /**
     * 定义分割线
     */
    private fun createDivider() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(.5f))
        layoutParams.leftMargin = DensityUtils.dp2px(15f)
        layoutParams.rightMargin = layoutParams.leftMargin
        // Places the divider dp8 below the bottom of the last row. Each row takes one icon, one
        // dp8 gap and one label in height.
        layoutParams.topMargin = row * (imageViewWidth + dp8 + textViewHeight) + dp8

        divider = View(context)
        divider.setBackgroundColor(resources.getColor(R.color.tests_testhome_line))
        divider.layoutParams = layoutParams
    }

    /**
     * 定义实测单品view
     */
    private fun createRealTestView() {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Same offset as the divider plus 10dp, so the real-test view starts just under the line.
        params.topMargin = row * (imageViewWidth + dp8 + textViewHeight) + dp8 + DensityUtils.dp2px(10f)

        realTestView = TestHomeRealTestView(context, testHomeEvent)
        realTestView!!.layoutParams = params
    }


    /**
     * 根据索引创建分类的 ImageView
     */
    private fun createImageView(index: Int): ImageView {
        val layoutParams2 = FrameLayout.LayoutParams(imageViewWidth, imageViewWidth)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        //屏幕4列，所有第一行index为（0，3），
        if (index > 3) {
            row = 2
            // Pushes the second-row icon below the first row's icon, gap and label.
            layoutParams2.topMargin = imageViewWidth + dp8 + textViewHeight
            //margin * num + imageViewWidth * num => (margin + imageViewWidth)* num
            layoutParams2.leftMargin = margin * (index - 3) + (index - 4) * (imageViewWidth + margin)
        } else {
            row = 1
            layoutParams2.leftMargin = margin * (index + 1) + index * (imageViewWidth + margin)
        }

        imageView.layoutParams = layoutParams2
        return imageView
    }

    /**
     * 根据索引创建分类的 TextView
     */
    private fun createTextView(index: Int): TextView {
        // Each label spans a full quarter-width column with text centred horizontally, so it lines
        // up under the icon centred in that column.
        val layoutParams2 = FrameLayout.LayoutParams(textViewWidth, textViewHeight)
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        //屏幕4列，所有第一行index为（0，3），
        if (index > 3) {
            // Second-row label: first row height plus the second icon and its dp8 gap.
            layoutParams2.topMargin = (imageViewWidth + dp8) * 2 + textViewHeight
            layoutParams2.leftMargin = (index - 4) * textViewWidth
        } else {
            layoutParams2.topMargin = imageViewWidth + dp8
            layoutParams2.leftMargin = index * textViewWidth
        }
        textView.layoutParams = layoutParams2
        return textView
    }

    fun bindData(bean: TestHomeBean) {
        // Hidden when each list is null or empty.
        if (bean.body == null && bean.category == null) {
            visibility = View.GONE
            return
        }
        // Stays visible as long as either list has items; an empty category list still binds the
        // real-test section.
        if (bean.body.isNullOrEmpty() && bean.category.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        // Reuses the same list object, because the click listeners read mDataList at click time.
        if (mDataList == null) {
            mDataList = ArrayList()
        } else {
            mDataList!!.clear()
        }
        mDataList!!.addAll(bean.category.orEmpty())
        createItems()
        // Called after createItems so that row already reflects the icons built on this bind
        // before the first-time divider placement.
        setRealTextView(bean.body.orEmpty())
    }

    private fun loadCategoryImage(imageView: ImageView, category: CategoryBean) {
        GlideUtils.with(context)
                .load(category.categoryUrl)
                .placeholder(R.drawable.tests_testhome_type_nor)
                .centerCrop()
                .into(imageView)
    }

    private fun bindCategoryText(textView: TextView, category: CategoryBean) {
        textView.text = category.categoryName
    }

    /**
     * Only stops the real-test view's switching; it does nothing before the first bind has created
     * that view.
     */
    fun updateRealTestView() {
        if (realTestView == null) {
            return
        }
        realTestView!!.stopSwitching()
    }

    // 缓存 findViewById 的结果
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Only a non-null entry counts as a hit; a missing or null entry falls through to
        // findViewById and is stored again.
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Call this when the child views are replaced, otherwise getViewById keeps returning the old
     * instances.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
