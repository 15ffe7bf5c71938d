/*
 * Receives the start of a share and any error, each tagged with its SHARE_MEDIA platform.
 */
package com.obtenia.ydlcommon.actions.share

import com.umeng.socialize.bean.SHARE_MEDIA

interface ShareResultListener {
    fun onStart(share_media: SHARE_MEDIA)
    fun onError(share_media: SHARE_MEDIA, e: Throwable)
}
