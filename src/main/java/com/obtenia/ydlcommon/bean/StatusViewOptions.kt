package com.obtenia.ydlcommon.bean

/**
 * How a page treats the status bar: [isAddStatusView] puts a view of the status bar's height
 * above the content (the window then draws under a transparent status bar), [isLightStatusBar]
 * asks for dark status bar icons on a light background.
 */
open class StatusViewOptions @JvmOverloads constructor(
    var isAddStatusView: Boolean = false,
    var isLightStatusBar: Boolean = false
)
