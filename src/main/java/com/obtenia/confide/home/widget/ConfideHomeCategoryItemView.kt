/*
 * Shows one category entry as a card with an icon, a title and a description, and routes taps
 * according to the entry's category type. The card is created from XML, so it has only the
 * AttributeSet constructor. initView inflates the layout and works out a 35dp icon size. The
 * parent calls bind with the entry, the event handler and the home view. bind reloads the icon
 * only when its URL differs from the one recorded on the image view, then installs a new
 * ItemClickListener for that entry.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydl_image.glide2.ImageLoader
import com.welreno.common.tools.DensityUtils

class ConfideHomeCategoryItemView : CardView {

    constructor(mContext: Context,attrs: AttributeSet) : super(mContext,attrs){
        initView()
    }

    private var iconSize:Int = 0

    private fun initView(){
        View.inflate(context,R.layout.confide_item_category,this)
        iconSize = DensityUtils.dp2px(35f)
    }

    private lateinit var homeEvent: ConfideHomeEvent

    fun bind(bean: ConfideHomeBodyBean?, confideHomeEvent: ConfideHomeEvent, homeView: ConfideHomeContract.ConfideHomeView ){
        homeEvent = confideHomeEvent
        // A null bean returns early and leaves the previous content and listener in place,
        // although homeEvent has already been replaced.
        bean ?: return
        // The tag stored under R.id.img_icon holds the last loaded URL, so binding the same entry
        // again does not reload the image. An empty URL clears the image and the recorded URL.
        if(!TextUtils.isEmpty(bean!!.categoryIcon) && (findViewById<ImageView>(R.id.img_icon).getTag(R.id.img_icon)) != bean!!.categoryIcon){
            ImageLoader.with(context).load(bean!!.categoryIcon).override(iconSize,iconSize).into(findViewById<ImageView>(R.id.img_icon))
            findViewById<ImageView>(R.id.img_icon).setTag(R.id.img_icon,bean!!.categoryIcon)
        } else if(TextUtils.isEmpty(bean!!.categoryIcon)){
            findViewById<ImageView>(R.id.img_icon).setImageDrawable(null)
            findViewById<ImageView>(R.id.img_icon).setTag(R.id.img_icon,null)
        }

        findViewById<TextView>(R.id.tv_title).text = bean?.categoryName
        findViewById<TextView>(R.id.tv_content).text = bean?.categoryContent

        setOnClickListener(ItemClickListener(bean!!, confideHomeEvent,homeView))

    }

    /**
     * Keeps its own references to the entry and the callbacks, so each click acts on the bean from
     * the bind that installed this listener.
     */
    class ItemClickListener(private val bodyBean: ConfideHomeBodyBean, private val confideHomeEvent: ConfideHomeEvent, private val homeView: ConfideHomeContract.ConfideHomeView) : View.OnClickListener {
        override fun onClick(view: View?) {
            ClickTracker.onClick(view);
            // Type 1 opens the entry's linkUrl through the event handler, type 2 calls the home
            // view, and any other type only records the click.
            when{
                bodyBean.categoryType == 1 -> {
                    confideHomeEvent.onCategoryClick(bodyBean.linkUrl)
                }
                bodyBean.categoryType == 2 -> {
                    homeView.onCategoryTypeTwoClick()
                }
            }
        }
    }
}
