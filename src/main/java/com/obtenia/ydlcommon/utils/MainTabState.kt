package com.obtenia.ydlcommon.utils

/**
 * Mutable shared tab state: a tag, a selected index and a key.
 */
class MainTabState {
    companion object MainTabAccessor {
        var tag : String = "IMainNewIntent.TAG"

        var index : Int = 1

        val tabIndexKey : String = "IMainNewIntent.MAIN_TAB_INDEX"
    }
}
