/*
 * Callback with a single no-argument onClick, which ShareActionItem holds as its action.
 */
package com.obtenia.ydlcommon.actions.share

interface ShareMoreAction {
    fun onClick()
}
