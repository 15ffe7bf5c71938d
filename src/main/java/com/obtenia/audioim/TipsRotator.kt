/*
 * Shows a rotating waiting tip in tv_tips and reposts itself every 3000 ms on the activity's
 * mainHandler; if mainHandler is null, nothing further is posted.
 */
package com.obtenia.audioim

import android.widget.TextView
import kotlin.jvm.internal.Ref

class TipsRotator(
    private val activity: AudioHomeActivity,
    private val count: Ref.IntRef
) : Runnable {
    override fun run() {
        // 轮播不一样的文字
        val text = if (count.element % 2 == 0) "正在发送倾诉请求…" else "正在等待聆听者接受邀请…"
        val tip = activity.findViewById<TextView>(R.id.tv_tips)
        tip.text = text
        count.element++
        activity.mainHandler?.postDelayed({ run() }, 3000)
    }
}
