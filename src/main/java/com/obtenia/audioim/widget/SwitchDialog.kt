package com.obtenia.audioim.widget

import android.app.Activity
import android.view.View
import com.obtenia.ydlcommon.view.dialog.CallDialog

/**
 * Asks before a call is switched to the phone (the platform's number connects the user with the
 * listener): "拨打" calls [SwitchDialogListener.dial], "取消" [SwitchDialogListener.onCancel].
 * [type] is the call's kind: 1 a confide call, 2 a consultation, others a plain call.
 */
class SwitchDialog(private val activity: Activity?, private val type: Int, private val listener: SwitchDialogListener) {

    interface SwitchDialogListener {
        fun dial()

        fun onCancel()
    }

    private var dialog: CallDialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show() {
        val host = activity ?: return
        if (host.isFinishing) return
        val what = when (type) {
            1 -> "倾诉"
            2 -> "咨询"
            else -> "通话"
        }
        dialog = CallDialog(host)
        dialog!!.setTitle("电话转接")
            .setMessage("将通过平台号码为您接通${what}，通话内容保密，是否拨打？")
            .setNegativeButton("取消", View.OnClickListener { listener.onCancel() })
            .setPositiveButton("拨打", View.OnClickListener { listener.dial() })
            .setCancelable(false)
            .show()
    }
}
