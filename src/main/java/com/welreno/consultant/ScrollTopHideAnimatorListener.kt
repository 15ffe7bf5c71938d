/*
 * Finishes the hide animation that ScrollTopListener.onScrolledToTop starts: once it ends, the
 * scroll-to-top button is set GONE and the owner is told that the button is no longer shown.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScrollTopHideAnimatorListener(private val owner: ScrollTopListener) : AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 12452, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        (this.owner.fragment.`_$_findCachedViewById`(R.id.image_scroll_top) as ImageButton).visibility = View.GONE
        ScrollTopListener.setTopButtonShown(this.owner, false)
    }

}
