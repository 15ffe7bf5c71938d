/*
 * Shows the privacy dialog through the IUserService found via ServiceLocator whenever run.
 */
package com.obtenia.vestframework.activity

import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.user.api.service.IUserService

object PrivacyDialogRunnable : Runnable {
    override fun run() {
        ServiceLocator.getService(IUserService::class.java).showPrivacyDialog()
    }
}
