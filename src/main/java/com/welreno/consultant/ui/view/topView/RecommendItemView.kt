/*
 * Builds one scene-topic cell: a 36 dp icon beside a column with a 14 sp title and an 11 sp
 * subtitle. The child views are created once in init, and setData fills them and sets the tap
 * route, so a cell can be rebound.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welreno.common.tools.DensityUtils
import com.welreno.consultant.bean.SceneSpecialTopic
import com.welreno.consultant.modular.router.UrlRouter

/**
 * One scene topic cell of the recommend pager: icon, title and subtitle side by side, half a row
 * wide; a tap opens the topic's link.
 */
class RecommendItemView(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val subTitle = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives this cell an equal share of its parent row.
        layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        val size = DensityUtils.dp(36f)
        addView(icon, LayoutParams(size, size))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.setPadding(DensityUtils.dp(8f), 0, 0, 0)
        title.textSize = 14f
        subTitle.textSize = 11f
        texts.addView(title)
        texts.addView(subTitle)
        // Weight 1 lets the text column take the width left after the icon.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setData(topic: SceneSpecialTopic) {
        // A null title or subtitle becomes empty text, so a rebound cell drops the previous
        // topic's text.
        title.text = topic.title ?: ""
        subTitle.text = topic.subTitle ?: ""
        // With no icon link, Glide is not called and the icon keeps its previous image.
        if (!topic.icon.isNullOrEmpty()) {
            Glide.with(context).load(topic.icon).into(icon)
        }
        // Each call replaces the listener, so a tap routes the latest topic's url.
        setOnClickListener { UrlRouter.routeUrl(topic.url) }
    }
}
