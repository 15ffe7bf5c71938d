/*
 * SwipeRefreshLayout that lets mostly horizontal drags pass through to its children and only
 * intercepts when vertical movement is at least as large. It also caches findViewById results by
 * id.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ExpertSearchSwipeRefreshLayout(context: Context, attrs: AttributeSet): SwipeRefreshLayout(context, attrs) {
    /**
     * Touch point from the last ACTION_DOWN, which each ACTION_MOVE is measured against.
     */
    private var lastDownX: Float = 0F
    private var lastDownY: Float = 0F
    /**
     * Created lazily on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val iDepatchEvent = ev.action
        when(iDepatchEvent){
            MotionEvent.ACTION_DOWN -> {
                lastDownX = ev.x
                lastDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x
                val moveY = ev.y
                //横向滑动大于纵向滑动时不拦截，交给子View处理
                if(Math.abs(moveX - lastDownX)>Math.abs(moveY - lastDownY)){
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Find a cached view as like {@link Activity#findViewById(int i)}
     * @param id view's id
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var view = viewCache!![id]

        // A stored null counts as a miss, so ids that are not found are looked up again on each
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
