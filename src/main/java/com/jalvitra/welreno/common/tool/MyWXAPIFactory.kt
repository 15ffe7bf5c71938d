package com.jalvitra.welreno.common.tool

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Makes the WeChat API object the pay screens use. The app id comes with each order (the
 * callers register it before sending the pay request), so none is fixed here.
 */
object MyWXAPIFactory {
    fun createWXAPI(context: Context): IWXAPI = WXAPIFactory.createWXAPI(context, null)
}
