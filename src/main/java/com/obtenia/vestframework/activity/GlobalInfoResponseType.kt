package com.obtenia.vestframework.activity

import com.google.gson.reflect.TypeToken
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.HttpResponse

/**
 * 全局信息
 */
class GlobalInfoResponseType: TypeToken<HttpResponse<GlobalInfo>>()
