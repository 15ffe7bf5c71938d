/*
 * A non-cancellable dialog fragment showing a spinning image and an optional message.
 * Factory.create puts the message into the arguments. onViewCreated reads the message and starts
 * an endless rotation, which onDestroyView cancels.
 */
package com.obtenia.ydlcommon.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.obtenia.ydlcommon.R

/**
 * A modal loading dialog (spinner and optional message) for support-library pages; the androidx
 * pages use LoadingDialogFragment2.
 */
class LoadingDialogFragment : DialogFragment() {

    private var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close it; only dismissLoading or a dismiss call
        // does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Title removal is asked for here, before the dialog gets its content view, as window
        // features must be.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.platform_fragment_loading_dialog2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = arguments?.getString(KEY_MSG)
        val tv = view.findViewById<TextView>(R.id.tvMsg)
        // A null or empty message hides the text view, leaving only the spinner.
        if (message.isNullOrEmpty()) tv.visibility = View.GONE else tv.text = message
        // One full turn per 1000 ms at constant speed, repeating until cancelled.
        animator = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.ivLoading), "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDestroyView() {
        // Stops the endless animator so it no longer runs on a view that is gone.
        animator?.cancel()
        super.onDestroyView()
    }

    /** Closes the dialog, also when its page is already saving state. */
    fun dismissLoading() {
        // Skipped when the fragment isn't added, e.g. never shown or already removed.
        if (isAdded) dismissAllowingStateLoss()
    }

    object Factory {
        fun create(msg: String?): LoadingDialogFragment {
            val f = LoadingDialogFragment()
            // Kept in the arguments so the message is still there when the fragment is recreated.
            f.arguments = Bundle().apply { putString(KEY_MSG, msg) }
            return f
        }
    }

    companion object {
        private const val KEY_MSG = "msg"

        @JvmField
        val factory = Factory

        @JvmStatic
        fun create(msg: String?): LoadingDialogFragment = Factory.create(msg)
    }
}
