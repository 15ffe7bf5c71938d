/*
 * Shows a full-width footer that inflates its layout. When its text is tapped, it records the
 * click and asks the event handler to open a fixed in-app listen-list route.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.event.ConfideHomeEvent

//底部视图
class ConfideHomeFooterView : RelativeLayout {

    lateinit var mContext:Context
    lateinit var confideHomeEvent:ConfideHomeEvent
    /**
     * Both fields are assigned before initView runs, so the click listener installed there always
     * has a handler to call.
     */
    constructor(mContext:Context,confideHomeEvent:ConfideHomeEvent) : super(mContext){
        this.mContext = mContext
        this.confideHomeEvent = confideHomeEvent
        initView()
    }



    private fun initView(){
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context,R.layout.confide_footer,this)
        findViewById<TextView>(R.id.tv_footer).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ClickTracker.onClick(view);
                // The route is fixed in code, and the footer has no bind method because it shows
                // no data.
                confideHomeEvent.onFooterClick("app://listen/list")
            }
        })
        layoutParams = params
    }

}
