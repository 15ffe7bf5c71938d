package com.welreno.consultant.bean

import java.io.Serializable

/**
 * The expert search's hot search words as the server lists them, most searched first; saved as
 * JSON between sessions by HotSearchPresenterImpl.
 */
class HotSearchData : Serializable {
    var keywords: List<String>? = null
}
