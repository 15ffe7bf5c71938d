package com.obtenia.ydlcommon.bean

/**
 * Status bar options under the name some screens use; the same as [StatusViewOptions].
 */
class StatusBarOptions @JvmOverloads constructor(
        isAddStatusView: Boolean = false,
        isLightStatusBar: Boolean = false
) : StatusViewOptions(isAddStatusView, isLightStatusBar)
