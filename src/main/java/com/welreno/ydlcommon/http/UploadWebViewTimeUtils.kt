/*
 * Reports WebView timing for a page. It gathers user, channel, device and network details,
 * serializes them with the given timings into JSON and posts them through ApiRequestUtil. The
 * response or error is only logged, and nothing is returned to the caller.
 */
package com.welreno.ydlcommon.http

import com.google.gson.Gson
import com.welreno.common.tools.RxDeviceTool
import com.welreno.common.tools.RxNetTool
import com.welreno.common.tools.LogUtil
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.bean.WebViewTimeBean
import com.welreno.ydlcommon.data.YdlDataManager
import com.welreno.ydlcommon.http.api.ApiRequestUtil
import com.welreno.ydlcommon.router.YdlCommonRouterManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UploadWebViewTimeUtils {

    companion object {

        fun uploadWebViewTime(url: String, initTime: String, loadTime: String, netSpeed: String) {
            // With no logged-in user, an empty userId is sent rather than failing.
            val userId: String = YdlCommonRouterManager.ydlCommonRoute.userInfo?.userId ?: ""
            val channel = YdlDataManager.ram.channelName
            // Four device fields are joined by commas, with the app version name last. mobile_type
            // repeats that same version name.
            val manufacturer = "${RxDeviceTool.getBuildMANUFACTURER()},${RxDeviceTool.getBuildBrandModel()},${RxDeviceTool.getOsBuileVersion()},${RxDeviceTool.getAppVersionName(YdlCommonApp.app)}"
            val mobile_type = RxDeviceTool.getAppVersionName(YdlCommonApp.app)
            // Upload time is in whole seconds, truncated, e.g. 12999 ms becomes "12".
            val uploadtime = "${System.currentTimeMillis() / 1000}"
            val netWorkName = RxNetTool.getNetWorkTypeName(YdlCommonApp.app)
            val bean = WebViewTimeBean(url, initTime, loadTime, channel, manufacturer, mobile_type, uploadtime, "1", userId, netSpeed, netWorkName)
            val gson = Gson()
            val paramsStr = gson.toJson(bean)
            ApiRequestUtil.uploadWebViewTime(paramsStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                LogUtil.d("upload status : ${it.code} ${it.msg}")
            }, {
                LogUtil.d("upload log error: $it")
            })
        }

    }

}
