/*
 * Shows a ViewPager with one ConfideHomeRecommendExpertItemView page for each entry of
 * ConfideHomeDataBean.body. bind reuses or creates pages by index, rebinds all of them, then
 * installs the adapter the first time and moves to the remembered position. That position is
 * stored in the companion object, so every instance shares it and it survives rebinds.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.adapter.RecommendExpertAdapter
import kotlinx.android.synthetic.main.confide_recommend_expert_view.*

/**
 * 首页推荐专家VIew
 */
class ConfideHomeRecommendExpertView(context: Context, confideHomeEvent: ConfideHomeEvent)
    :FrameLayout(context) {

    private var eventHandler=confideHomeEvent
    private var itemViews=ArrayList<View>()
    private var adapter: RecommendExpertAdapter?=null


    init {
        inflateLayout()
    }

    fun bind(bean:ConfideHomeDataBean?){
        if(bean==null){
            visibility= View.GONE
        }else{
            visibility= View.VISIBLE
            bindItems(bean)
            setupPager()
        }
    }

    private fun bindItems(bean: ConfideHomeDataBean) {
        // Pages are reused by index. For example, 3 existing pages and 5 entries means only
        // indices 3 and 4 get new views. With fewer entries, the extra views stay in the list and
        // are not rebound.
        val old=itemViews.size
        // body must be non-null; the !! throws otherwise.
        var size= bean.body!!.size
        for(index in 0..size-1){
            // When several entries are playing, the last one wins. When none is playing, the
            // earlier position is kept.
            if(bean.body.get(index).confideIsPlay){
                currentPosition=index
            }
            if(old==0){
                itemViews.add(ConfideHomeRecommendExpertItemView(context,eventHandler))
            }else{
                if(index>old-1){
                    itemViews.add(ConfideHomeRecommendExpertItemView(context,eventHandler))
                }
            }
            var view=itemViews[index]
            if(view is ConfideHomeRecommendExpertItemView){
                view.bind(bean.body[index],index)
            }
        }
    }


    private fun inflateLayout() {
        View.inflate(context,R.layout.confide_recommend_expert_view,this)
    }

    private fun setupPager() {
        // The adapter is created only once, around the same itemViews list. The offscreen limit
        // keeps every page alive, using the page count at that first call.
        if(adapter==null){
            adapter= RecommendExpertAdapter(context,itemViews)
            viewPager.adapter=adapter
            viewPager.offscreenPageLimit=itemViews.size
        }
        viewPager.currentItem= currentPosition
    }


    companion object {

        //上次首页的播放位置
        private var currentPosition:Int=0


        fun getCurrentPosition():Int{
            return currentPosition
        }

        fun setCurrentPosition(position:Int){
            currentPosition=position
        }
    }
}
