package com.obtenia.vestframework

/**
 * Whether the main screen shows a tab other than the messages tab. MainActivity sets it as the user
 * switches tabs; while it is false the user is reading messages.
 */
object TabVisibilityState {
    @Volatile
    private var visible: Boolean = true

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible
}
