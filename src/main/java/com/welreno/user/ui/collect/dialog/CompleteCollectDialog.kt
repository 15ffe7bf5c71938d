/*
 * Shows a fixed layout in a dialog with the platform default style, and touching outside the
 * dialog does not close it.
 */
package com.welreno.user.ui.collect.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.welreno.user.R

class CompleteCollectDialog constructor(context: Context) : Dialog(context, R.style.platform_dialog_default_style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_complete_collect_dialog_layout)
        setCanceledOnTouchOutside(false)
    }
}
