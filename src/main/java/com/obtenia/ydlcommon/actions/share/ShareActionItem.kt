/*
 * Holds one selectable item as a mutable image resource id, a name and an optional
 * ShareMoreAction.
 */
package com.obtenia.ydlcommon.actions.share

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareActionItem(
        imageResId: Int,
        actionName: String,
        shareMoreAction: ShareMoreAction?) {
    /**
     * 选项的图片id
     */
    var imageResId: Int

    /**
     * 选项的名称
     */
    var actionName: String = actionName
        set(actionName) {
            // Only the name setter goes through PatchProxy; when a patch handles it, the stored
            // name stays unchanged.
            if (PatchProxy.proxy(arrayOf<Any>(actionName), this, changeQuickRedirect, false, 8288,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = actionName
        }

    /**
     * 点击时触发的接口
     */
    var shareMoreAction: ShareMoreAction?

    init {
        this.imageResId = imageResId
        this.shareMoreAction = shareMoreAction
    }

    /**
     * All instances share this one redirect.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
