/*
 * A plain confirmation page: both the back arrow and the done button finish it, returning to the
 * screen below.
 */
package com.welreno.user.mine

import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R

/**
 * Shown after a feedback was received.
 */
class FeedBackSuccessActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_feedback_success

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_feedback_success_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_feedback_success_done).setOnClickListener { finish() }
    }
}
