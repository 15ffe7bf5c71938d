package com.obtenia.vestframework.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog

/**
 * A plain notice dialog (title, message, one confirm button). Confirming tells the host activity,
 * or the target fragment, through ApiCallback.
 */
class AlertDialogFragment : DialogFragment() {

    interface ApiCallback {
        fun onDialogConfirm()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        fun newInstance(title: String, message: String): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        return AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton("确定") { _, _ ->
                    val callback = (targetFragment as? ApiCallback) ?: (activity as? ApiCallback)
                    callback?.onDialogConfirm()
                }
                .create()
    }

    /** Shows the dialog; throws IllegalStateException when the host has saved its state. */
    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }
}
