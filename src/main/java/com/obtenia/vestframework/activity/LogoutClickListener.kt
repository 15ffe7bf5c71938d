/*
 * On a dialog click, logs the user out, finishes every stacked activity, then logs out of IM.
 */
package com.obtenia.vestframework.activity

import android.content.DialogInterface
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ActivityStack
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService

object LogoutClickListener : DialogInterface.OnClickListener {

  override fun onClick(
    dialog: DialogInterface, which: Int
  ) {
    ServiceLocator.getService(
        IUserService::class.java
    ).loginUtilsLogout()
    ActivityStack.finishAll()
    // Only the IM logout is guarded; failures in the earlier steps propagate from onClick.
    try {
      val imService = ServiceLocator.getService(
          IImService::class.java
      )
      imService.logoutAll()
    } catch (e: Exception) {
    }

  }

}
