/*
 * Shows a small modal loading dialog with a spinning image and an optional message line. The
 * message goes into the fragment arguments in newInstance, is read back in onCreate, and in
 * onViewCreated either fills the text view or hides it; the spinner starts in the same step.
 * onStart sizes the window to a fixed 100dp square with a transparent background once the dialog
 * window exists.
 */
package com.obtenia.ydlcommon.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obtenia.ydlcommon.R

/**
 *
 *
 * @ClassName: LoadingDialogFragment2
 * @Description: 加载框
 *
 */
class LoadingDialogFragment2 : DialogFragment() {

    /**
     * Null or empty hides the message text view in onViewCreated.
     */
    private var message: String? = null

    companion object Factory {

        // 键
        private var argMsgKey = "arg_msg"

        /**
         * 构造方法
         */
        fun newInstance(msg: String?): LoadingDialogFragment2 {
            // Passing the message through arguments rather than a field lets the framework restore
            // it when it recreates the fragment.
            val dialogFragment = LoadingDialogFragment2()
            val bundle = Bundle()
            bundle.putString(argMsgKey, msg)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }


    //开始转动加载框
    private fun startSpinner(view: View) {
        // Rotates the ivLoading view one full turn per second without end; restarting at 0 looks
        // seamless because 0 and 360 degrees are the same angle.
        val va = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.ivLoading), "rotation", 0f, 360f)
        va.duration = 1000
        va.repeatMode = ValueAnimator.RESTART
        va.repeatCount = Animation.INFINITE
        va.start()
    }

    // 关闭loading
    fun dismissLoading() {
        // Unlike dismiss, this does not throw if the host's state has already been saved.
        this.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = arguments?.getString(argMsgKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestWindowFeature must run before the dialog's content view is set, which is why it
        // happens here, before inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.platform_fragment_loading_dialog2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // 设置为100dp见方、背景透明
        dialog?.window?.setBackgroundDrawable(null)
        // 100dp in pixels, e.g. density 2.0 gives 200 and 3.0 gives 300.
        val size = (resources.displayMetrics.density * 100).toInt()
        dialog?.window?.setLayout(size, size)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startSpinner(view)
        if (!TextUtils.isEmpty(message)) {
            view.findViewById<TextView>(R.id.tvMsg).text = message
        } else {
            view.findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this fragment from the manager before showing it again; an exception from
            // either step is printed and swallowed, so the caller gets no dialog and no error.
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
