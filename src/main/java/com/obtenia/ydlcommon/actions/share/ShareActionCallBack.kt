/*
 * Reports a share's outcome per SHARE_MEDIA target as success or failure.
 */
package com.obtenia.ydlcommon.actions.share

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享回调接口
 */
public interface ShareActionCallBack {
    fun onShareSuccessed(share_media: SHARE_MEDIA)
    /**
     * throwable carries the failure's error.
     */
    fun onShareFailed(share_media: SHARE_MEDIA,throwable: Throwable)
}
