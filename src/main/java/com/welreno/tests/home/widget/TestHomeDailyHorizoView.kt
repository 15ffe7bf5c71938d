/*
 * Shows a horizontally scrolling row of daily cards, with both scroll bars turned off. bindItems
 * fills the ll_root container with TestHomeDailyHorizoItemView children. Existing children are
 * reused across calls, and new ones are created only for indices that have no child yet. Surplus
 * children are hidden rather than removed.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

class TestHomeDailyHorizoView(mContext: Context, private var event: TestHomeEvent):HorizontalScrollView(mContext) {

    var couponMoney = ""
        set(value) {
           field =value
        }
    init {
        init()
    }

    private fun init(){
        View.inflate(context, R.layout.tests_testhome_dailyhorizo_view, this as ViewGroup)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }


    fun bindItems(lists: List<TestHomeBodyBean>){
        lists.forEachIndexed(){ index,value ->
            ////本身几个，动态填充进去，
            if (findViewById<LinearLayout>(R.id.ll_root).childCount <= index){
                if (index == lists.size-1) {
                    findViewById<LinearLayout>(R.id.ll_root).addView(TestHomeDailyHorizoItemView(context, event,true))
                }else{
                    findViewById<LinearLayout>(R.id.ll_root).addView(TestHomeDailyHorizoItemView(context, event,false))
                }
            }
            var itemView = findViewById<LinearLayout>(R.id.ll_root).getChildAt(index)
            if (itemView is TestHomeDailyHorizoItemView){
                itemView.visibility = View.VISIBLE
                // This copy must happen before bindData, because setPrice reads couponMoney while
                // binding.
                itemView.couponMoney = this@TestHomeDailyHorizoView.couponMoney
                itemView.bindData(value,index)
            }
        }
        val root = findViewById<LinearLayout>(R.id.ll_root)
        // With 5 children and a 3-item list, indices 3 and 4 become GONE; an empty list hides
        // every child.
        if (root.childCount > lists.size){
            for (index in lists.size until root.childCount){
                val view = root.getChildAt(index)
                view.visibility = View.GONE
            }
        }


    }


}
