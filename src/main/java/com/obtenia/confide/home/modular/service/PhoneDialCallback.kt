/*
 * Dialog listener whose dial() opens the system dialer prefilled through a tel: URI. A null number
 * or null activity makes it do nothing, and cancel is ignored.
 */
package com.obtenia.confide.home.modular.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obtenia.audioim.widget.SwitchDialog

class PhoneDialCallback(private val phoneNumber: String?, private val activity: Activity?) : SwitchDialog.SwitchDialogListener {
    override fun dial() {
        if (phoneNumber != null) {
            val uri = Uri.parse("tel:$phoneNumber")
            val intent = Intent(Intent.ACTION_DIAL, uri)
            activity?.startActivity(intent)
        }
    }

    override fun onCancel() {
    }

}
