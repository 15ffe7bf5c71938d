package com.welreno.consultant.helper

import android.content.Context
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.im.api.service.IImService

/**
 * Opens the chat with the online customer service ("小壹") through the IM module.
 */
object P2PHelper {
    @JvmStatic
    fun startP2PXiaoYi(context: Context) {
        ServiceLocator.getService(IImService::class.java).startP2PXiaoYi(context)
    }
}
