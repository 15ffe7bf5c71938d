package com.jalvitra.welreno_atk4.login

import android.app.Activity
import android.content.Intent
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity

/**
 * The test app's web page screen (user agreement and other documents): the base library's H5
 * screen, opened with a url and a title.
 */
class TestH5Activity : NewH5Activity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, url: String, title: String) {
            activity.startActivity(Intent(activity, TestH5Activity::class.java)
                    .putExtra(NewH5Activity.EXTRA_PARAMS, H5Params(url, title)))
        }
    }
}
