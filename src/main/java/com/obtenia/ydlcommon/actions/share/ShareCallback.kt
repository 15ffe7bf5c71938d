package com.obtenia.ydlcommon.actions.share

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Told once how a share started by ShareHelper ended.
 */
interface ShareCallback {
    fun onResult(platform: SHARE_MEDIA?)

    fun onError(platform: SHARE_MEDIA?, t: Throwable?)
}
