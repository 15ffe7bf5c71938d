package com.obtenia.vestframework.proxy

import android.support.v7.app.AppCompatActivity

/**
 * Handed each activity that a proxy should follow.
 */
interface ActivityCallback {
    fun onActivity(activity: AppCompatActivity)
}
