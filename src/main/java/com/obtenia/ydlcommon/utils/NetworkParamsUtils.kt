package com.obtenia.ydlcommon.utils

import com.welreno.common.tools.MapUtils

object NetworkParamsUtils {
    /** The request object's fields as form / query parameters (null fields left out). */
    @JvmStatic
    fun getMaps(params: Any?): HashMap<String, String> = MapUtils.bean2Map(params)
}
