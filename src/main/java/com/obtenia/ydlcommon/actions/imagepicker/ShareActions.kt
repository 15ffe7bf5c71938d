package com.obtenia.ydlcommon.actions.imagepicker

/**
 * Hands the picker its image engine.
 */
object ShareActions {
    @JvmStatic
    fun createImageEngine(): Any = GlideEngine.createGlideEngine()
}
