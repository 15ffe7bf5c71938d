/*
 * Lays out three expert-topic pictures in a row 70 dp tall with 15 dp side padding. setUrls adds
 * each topic through addTopicImage, which gives each picture a third of the width.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.widget.LinearLayout
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.bean.DoctorSpecialTopic

/**
 * A row of the expert topics with three pictures side by side.
 */
class BigShotThreeView(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp(70f))
        setPadding(DensityUtils.dp(15f), 0, DensityUtils.dp(15f), 0)
    }

    fun setUrls(first: DoctorSpecialTopic, second: DoctorSpecialTopic, third: DoctorSpecialTopic) {
        // Clearing first lets the view be rebound; otherwise each call would add three more cells.
        removeAllViews()
        addTopicImage(this, first)
        // The row already has a child here, so addTopicImage puts a 10 dp left gap before this
        // cell and the next.
        addTopicImage(this, second)
        addTopicImage(this, third)
    }
}
