/*
 * Finishes the fade-in from onScrolledUp by making the scroll-to-top button VISIBLE and setting
 * buttonVisible, after which onScrolledUp returns early.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

class ShowScrollTopListener(private val scrollListener: ExpertSearchScrollListener) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        this.scrollListener.activity.findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.VISIBLE
        this.scrollListener.buttonVisible = true
    }
}
