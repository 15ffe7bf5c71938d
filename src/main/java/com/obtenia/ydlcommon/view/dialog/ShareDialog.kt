package com.obtenia.ydlcommon.view.dialog

import android.app.Activity
import com.obtenia.ydlcommon.actions.share.ShareActionItem
import com.obtenia.ydlcommon.actions.share.ShareMoreBean

/**
 * The share board with extra actions, built on CustomShareDialog: `setData(...)`,
 * `setActions(...)`, then `show()`.
 */
class ShareDialog(activity: Activity) {
    private val dialog = CustomShareDialog(activity)

    fun setData(title: String, url: String, content: String, thumbUrl: String): ShareDialog {
        dialog.setShareInfo(title, url, content, thumbUrl)
        return this
    }

    fun setActions(actions: List<ShareMoreBean>?): ShareDialog {
        dialog.setItems(actions.orEmpty().map { ShareActionItem(it.imageResId, it.actionName, it.shareMoreAction) })
        return this
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
