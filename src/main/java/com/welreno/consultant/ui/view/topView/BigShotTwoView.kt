/*
 * Lays out two expert-topic pictures in a row 80 dp tall with 15 dp side padding. setUrls adds
 * both through addTopicImage, so each takes half the width.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.widget.LinearLayout
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.bean.DoctorSpecialTopic

/**
 * A row of the expert topics with two pictures side by side.
 */
class BigShotTwoView(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp(80f))
        setPadding(DensityUtils.dp(15f), 0, DensityUtils.dp(15f), 0)
    }

    fun setUrls(first: DoctorSpecialTopic, second: DoctorSpecialTopic) {
        // Clearing first lets the view be rebound without piling up cells.
        removeAllViews()
        addTopicImage(this, first)
        addTopicImage(this, second)
    }
}
