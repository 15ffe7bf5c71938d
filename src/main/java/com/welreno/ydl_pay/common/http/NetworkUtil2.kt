package com.welreno.ydl_pay.common.http

import android.content.Context
import com.welreno.common.tools.NetworkUtils

/**
 * The pay dialog's network checks. HttpHeaderConfig.init is where the dialog sets up the headers of
 * its requests: the app's ApiProvider already sends the signed-in session with every request.
 */
object NetworkUtil2 {
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtils.isNetworkAvailable(context)

    object HttpHeaderConfig {
        fun init(context: Context) {
        }
    }
}
