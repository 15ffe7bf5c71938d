/*
 * Completes the show animation started by ScrollTopListener.onScrolledUp: when it ends, the
 * scroll-to-top button is made VISIBLE and the owner's shown flag is set to true, which makes
 * later upward scrolls return early and lets a downward scroll hide the button.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScrollTopShowAnimatorListener(private val owner: ScrollTopListener) : AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 12451, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        (this.owner.fragment.`_$_findCachedViewById`(R.id.image_scroll_top) as ImageButton).visibility = View.VISIBLE
        ScrollTopListener.setTopButtonShown(this.owner, true)
    }

}
