/*
 * Holds one share-panel entry: icon, label and an optional action.
 */
package com.obtenia.ydlcommon.actions.share

/**
 *  分享控件bean类
 */
class ShareMoreBean(imageResId: Int, actionName: String ,shareMoreAction: ShareMoreAction?
) {
    // 图片资源id
    var imageResId: Int = 0
    // 显示的文案
    var actionName: String = ""
    // 点击后执行的操作
    var shareMoreAction: ShareMoreAction? = null
    /**
     * Copies the constructor arguments over the defaults, so the defaults are never seen; the
     * action may be null.
     */
    init {
        this.imageResId = imageResId
        this.actionName = actionName
        this.shareMoreAction = shareMoreAction
    }
}
