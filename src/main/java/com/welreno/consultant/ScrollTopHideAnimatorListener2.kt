/*
 * Finishes the hide animation that ScrollTopListener.onScrolledDown starts, taking the
 * scroll-to-top button out of layout with GONE and clearing the owner's shown flag.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScrollTopHideAnimatorListener2(private val owner: ScrollTopListener) : AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 12453, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        (this.owner.fragment.`_$_findCachedViewById`(com.welreno.consultant.R.id.image_scroll_top) as ImageButton).visibility = View.GONE
        // With the flag false, the next onScrolledUp is no longer blocked and can animate the
        // button back in.
        ScrollTopListener.setTopButtonShown(this.owner, false)
    }

}
