package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView

/**
 * A round image without a ring (a BorderCircleImageView with no border).
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BorderCircleImageView(context, attrs, defStyleAttr) {
    init {
        borderWidth = 0f
    }
}
