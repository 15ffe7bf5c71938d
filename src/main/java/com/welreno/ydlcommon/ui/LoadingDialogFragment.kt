/*
 * Shows a loading dialog with no title and an optional message. The message is passed in through
 * the argument bundle built by newInstance and read back in onCreate. An empty or missing message
 * hides the text view instead of showing blank text.
 */
package com.welreno.ydlcommon.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.welreno.ydlcommon.R
import kotlinx.android.synthetic.main.fragment_loading_dialog.view.*

class LoadingDialogFragment : DialogFragment() {
    private var msg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was created without newInstance; msg then stays
        // null and the text is hidden.
        if (arguments != null) {
            msg = arguments.getString(ARG_MSG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater!!.inflate(R.layout.fragment_loading_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!TextUtils.isEmpty(msg)) {
            view.tvMsg.text = msg
        } else {
            view.tvMsg.visibility = View.GONE
        }
    }

    // Removes this fragment first, so that showing an already-added instance again does not fail.
    // It swallows any exception, so a failed show never crashes the caller.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //java.lang.IllegalStateException: Fragment already added: DialogFragment

            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private val ARG_MSG = "arg_msg"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.

         * @param msg 显示的文字
         * @return A new instance of fragment LoadingDialogFragment.
         */
        fun newInstance(msg: String?): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            val args = Bundle()
            // A null msg is stored as it is and leads to the text view being hidden.
            args.putString(ARG_MSG, msg)
            fragment.arguments = args
            return fragment
        }
    }

}
