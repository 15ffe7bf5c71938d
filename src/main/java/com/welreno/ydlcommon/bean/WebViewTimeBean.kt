package com.welreno.ydlcommon.bean

import java.io.Serializable

/**
 * webView
 */
data class WebViewTimeBean(val url: String,                 //网页url
                           val initTime: String,            //初始化时间
                           val loadTime: String,            //加载时间
                           val ffrom: String,               //渠道号
                           val osBuild: String,             //手机型号
                           val version: String,             //版本号
                           val ts: String,                  //时间戳
                           val isFromApp: String,         //是否来自app
                           val uid: String,                //uid
                           val netSpeed: String,           //网络速度
                           val netStatus: String            //网络状态
) : Serializable {
}
