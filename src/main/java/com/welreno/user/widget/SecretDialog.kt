package com.welreno.user.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.welreno.user.R

/**
 * Asked when the privacy agreement is declined: the agreement is required to use the app, so the
 * user either agrees after all or leaves.
 */
class SecretDialog(private val activity: Activity, private val listener: Listener) : Dialog(activity) {

    interface Listener {
        /** Still declined: the app is left. */
        fun onCancel()

        /** Agreed after all. */
        fun onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_dialog_secret)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable())
        findViewById<TextView>(R.id.user_secret_dialog_cancel).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
        findViewById<TextView>(R.id.user_secret_dialog_agree).setOnClickListener {
            dismiss()
            listener.onAgree()
        }
    }

    override fun show() {
        if (!activity.isFinishing) {
            super.show()
        }
    }
}
