/*
 * Used by onScrolledToTop: when its fade-out ends, the scroll-to-top button is set GONE and
 * buttonVisible is cleared, so onScrolledUp can show it again.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

class HideScrollTopListener(private val scrollListener: ExpertSearchScrollListener) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        this.scrollListener.activity.findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.GONE
        this.scrollListener.buttonVisible = false
    }
}
