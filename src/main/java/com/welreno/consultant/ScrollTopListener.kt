/*
 * Drives the expert search list's scroll behaviour: each scroll state change hides the keyboard
 * and calls into the fragment's assistant handling, onLoadMore from the EndlessScrollListener base
 * asks the presenter for the next page, and upward, downward and top-of-list scrolls animate a
 * scroll-to-top button in or out. The button's final visibility and the topButtonShown flag are
 * set by three animator listeners, which write the flag back through setTopButtonShown when their
 * 200 ms animations end. Every override first offers the call to PatchProxy and returns at once if
 * it reports the call as supported.
 */
package com.welreno.consultant

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageButton

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener

/**
 * fragment is internal so the animator listeners can reach the button view and the fragment's
 * cached-view lookup through it.
 */
class ScrollTopListener(internal val fragment: ExpertSearchFragment, layoutManager: LinearLayoutManager, manager1: LinearLayoutManager) : EndlessScrollListener(manager1) {
    /**
     * Becomes true only when a show animation ends and false when either hide animation ends;
     * starting an animation leaves it unchanged.
     */
    private var topButtonShown: Boolean = false
    /**
     * Set while the list is dragged or settling and cleared once it goes idle.
     */
    private var scrolling: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        // PatchProxy receives the arguments and their classes; when the result reports the call as
        // supported, the rest of the method is skipped.
        if (PatchProxy.proxy(arrayOf(recyclerView, newState), this, changeQuickRedirect, false, 12446, arrayOf<Class<*>>(RecyclerView::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // The base listener's state handling runs first, then the fragment puts the keyboard away
        // on every state change.
        super.onScrollStateChanged(recyclerView, newState)
        ExpertSearchFragment.hideKeyboardOf(this.fragment)
        when (newState) {
            // Both user drags and fling settling count as scrolling and ask again whether the list
            // has its assistant.
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                this.scrolling = true
                ExpertSearchFragment.loadAssistantStateOf(this.fragment)
            }
            // Scrolling has stopped, so the assistant is offered and the scrolling flag is cleared.
            RecyclerView.SCROLL_STATE_IDLE -> {
                ExpertSearchFragment.offerAssistantFor(this.fragment)
                if (this.scrolling) {
                    this.scrolling = false
                }
            }
            else -> {
            }
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(page), Integer.valueOf(totalItemsCount), view), this, changeQuickRedirect, false, 12450, arrayOf(Integer.TYPE, Integer.TYPE, RecyclerView::class.java), Void.TYPE).isSupported) {
            return
        }
        // Paging only happens while isFirstLoad is true. For example, if getCurrentPage returns 2,
        // the page is set to 3 before searchExperts runs.
        if (ExpertSearchFragment.isFirstLoad(this.fragment)) {
            ExpertSearchFragment.setCurrentPage(this.fragment, ExpertSearchFragment.getCurrentPage(this.fragment) + 1)
            // getCurrentPage is read again after the set, so the presenter receives the page
            // number just stored.
            this.fragment.getPresenter().searchExperts(ExpertSearchFragment.getSearchParams(this.fragment), ExpertSearchFragment.getCurrentPage(this.fragment))
        }
    }

    override fun onScrolledUp() {
        // The same early return also happens when topButtonShown is true, so a button already
        // marked shown is not animated in again.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12448, arrayOf<Class<*>>(), Void.TYPE).isSupported || this.topButtonShown) {
            return
        }
        // Alpha and both scales run from 0 to 1 together, so the button fades in while growing
        // from nothing.
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        // The target is fetched on each call through the fragment's cached-view lookup rather than
        // held by this listener.
        val animator = ObjectAnimator.ofPropertyValuesHolder(this.fragment.`_$_findCachedViewById`(R.id.image_scroll_top) as ImageButton?, alpha, scaleX, scaleY)
        animator.duration = 200
        // VISIBLE and the shown flag are applied by this listener only when the animation ends.
        animator.addListener(ScrollTopShowAnimatorListener(this))
        animator.start()
    }

    override fun onScrolledDown() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12449, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A downward scroll does nothing unless the flag says that the button is shown.
        if (this.topButtonShown) {
            val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
            val animator = ObjectAnimator.ofPropertyValuesHolder(this.fragment.`_$_findCachedViewById`(R.id.image_scroll_top) as ImageButton?, alpha, scaleX, scaleY)
            animator.duration = 200
            // ScrollTopHideAnimatorListener2 sets GONE and clears the flag at the end.
            animator.addListener(ScrollTopHideAnimatorListener2(this))
            animator.start()
        }
    }

    override fun onScrolledToTop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12447, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Unlike onScrolledDown, this does not check topButtonShown, so the hide animation starts
        // on every call.
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this.fragment.`_$_findCachedViewById`(R.id.image_scroll_top) as ImageButton?, alpha, scaleX, scaleY)
        animator.duration = 200
        animator.addListener(ScrollTopHideAnimatorListener(this))
        animator.start()
    }

    companion object {
        /**
         * Static, so every instance passes the same changeQuickRedirect to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 供动画监听器读写回到顶部按钮的显示状态
        @JvmStatic
        fun setTopButtonShown(listener: ScrollTopListener, shown: Boolean) {
            listener.topButtonShown = shown
        }

        @JvmStatic
        fun getTopButtonShown(listener: ScrollTopListener) : Boolean {
            return listener.topButtonShown
        }
    }
}
