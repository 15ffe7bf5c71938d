/*
 * Reacts to scrolling of the expert search list. While the list is dragged or settling, it hides
 * the floating consult dialog, and it hands the dialog back to handleOrigin once scrolling stops.
 * It asks the activity's presenter for more results and fades a scroll-to-top button in or out.
 * Each button animation runs for 200 ms on alpha, scaleX and scaleY together. The Show/Hide
 * listeners change buttonVisible only when an animation ends. Every scroll state change also hides
 * the activity's keyboard first.
 */
package com.welreno.consultant

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageButton
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.consultant.modular.singlton.ConsultAssistantManager

class ExpertSearchScrollListener(val activity: ExpertSearchActivity,
                                 private val linearLayoutManager: LinearLayoutManager,
								 layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
									
	/**
	 * Set by a drag or settle, and cleared on the next idle state.
	 */
	private  var scrolling=false
	/**
	 * Written only by the animator listeners at animation end. The onScrolledUp and onScrolledDown
	 * guards read it to avoid replaying a fade toward the state already reached.
	 */
	internal var buttonVisible=false

    override fun onScrollStateChanged(recyclerView: RecyclerView?,newState: Int) {
        super.onScrollStateChanged(recyclerView,newState)
        ExpertSearchActivity.hideKeyboardOf(this.activity)
        when (newState) {
            RecyclerView.SCROLL_STATE_SETTLING,RecyclerView.SCROLL_STATE_DRAGGING -> {
                ConsultAssistantManager.homeDialog.hideFloatDialog()
                this.scrolling=true
                this.activity.isFinishing()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                ConsultAssistantManager.homeDialog.handleOrigin(this.activity,"doctor_list",true)
                if (this.scrolling) {
                    this.activity.isFinishing()
                }
                this.scrolling=false
            }
            else -> {
            }
        }
    }
	
	/**
	 * Ignores the page and count passed in by the base listener. It advances the tab with
	 * getPageIndex() + 1, then searches with the activity's search params and its page index.
	 */
	override fun onLoadMore(page: Int,totalItemsCount: Int,view: RecyclerView?) {
        // Requests the next page of search results
        if (this.activity.isFirstLoad()) {
            this.activity.setCurrentTab(this.activity.getPageIndex() + 1)
            this.activity.getPresenter().searchExperts(this.activity.getSearchParams(), this.activity.getPageIndex())
        }
    }
	
	override fun onScrolledUp() {
        // Stops a second fade-in while the button is already marked visible.
        if (this.buttonVisible) return
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        val scaleHorizontal = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val scaleVertical = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this.activity.findViewById<ImageButton>(R.id.image_scroll_top), alpha, scaleHorizontal, scaleVertical).setDuration(200)
        animator.addListener(ShowScrollTopListener(this))
        animator.start()
    }
	
	override fun onScrolledDown() {
        // Nothing to fade out when the button is not marked visible.
        if (!this.buttonVisible) return
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val scaleHorizontal = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleVertical = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this.activity.findViewById<ImageButton>(R.id.image_scroll_top), alpha, scaleHorizontal, scaleVertical).setDuration(200)
        animator.addListener( HideScrollTopFadeListener(this) )
        animator.start()
    }
    /**
     * Unlike onScrolledDown, this has no buttonVisible guard, so the fade-out plays even if the
     * button is already hidden.
     */
    override fun onScrolledToTop() {
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val scaleHorizontal = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleVertical = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this.activity.findViewById<ImageButton>(R.id.image_scroll_top), alpha, scaleHorizontal, scaleVertical).setDuration(200)
        animator.addListener( HideScrollTopListener(this) )
        animator.start()
    }
}
