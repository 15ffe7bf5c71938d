/*
 * A null disc is ignored. Playing spins the disc with an endless linear rotation, and stopping
 * clears that animation.
 */
package com.obtenia.confide.home.util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

/**
 * The record disc of a voice sample: it turns while the sample plays and stands still otherwise.
 */
object DiscImageLoader {
    private const val TURN_MILLIS = 6000L

    @JvmStatic
    fun showPlaying(context: Context, disc: ImageView?) {
        disc ?: return
        // A rotation that is already running is left alone, so repeated calls while playing do not
        // restart it from 0°.
        if (disc.animation?.hasStarted() == true && disc.animation?.hasEnded() == false) return
        // The pivot is the view's own centre (0.5 of its width and height), and the disc makes one
        // full turn every 6 s, repeating without end.
        val turn = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        turn.duration = TURN_MILLIS
        turn.repeatCount = Animation.INFINITE
        turn.interpolator = LinearInterpolator()
        disc.startAnimation(turn)
    }

    @JvmStatic
    fun showStopped(disc: ImageView?) {
        disc?.clearAnimation()
    }
}
