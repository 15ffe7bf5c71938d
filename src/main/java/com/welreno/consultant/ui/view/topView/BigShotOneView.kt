package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.bean.DoctorSpecialTopic
import com.welreno.consultant.modular.router.UrlRouter

/**
 * A row of the expert topics with one wide picture; a tap opens the topic's link.
 */
class BigShotOneView(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp(90f))
        setPadding(DensityUtils.dp(15f), 0, DensityUtils.dp(15f), 0)
    }

    fun setUrl(topic: DoctorSpecialTopic) {
        removeAllViews()
        addTopicImage(this, topic)
    }
}

/** Adds to [row] a picture cell of [topic] taking an equal share of the row; a tap opens its link. */
internal fun addTopicImage(row: LinearLayout, topic: DoctorSpecialTopic) {
    val image = ImageView(row.context)
    image.scaleType = ImageView.ScaleType.CENTER_CROP
    image.contentDescription = topic.title
    if (!topic.image.isNullOrEmpty()) {
        Glide.with(row.context).load(topic.image).into(image)
    }
    image.setOnClickListener { UrlRouter.routeUrl(topic.url) }
    val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
    if (row.childCount > 0) {
        params.leftMargin = DensityUtils.dp(10f)
    }
    row.addView(image, params)
}
