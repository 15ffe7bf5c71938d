/*
 * Returns the JPush registration ID for this device, using the application instance held by
 * YdlCommonApp as the context.
 */
package com.welreno.ydlcommon.tool

import cn.jpush.android.api.JPushInterface
import com.welreno.ydlcommon.app.YdlCommonApp

object JPushUtils{

    fun getRegistrationID(): String {
        return JPushInterface.getRegistrationID(YdlCommonApp.app)
    }

}
