package com.welreno.ydlcommon.h5

import com.obtenia.ydlcommon.bean.ShareData
import java.io.Serializable

/**
 * What NewH5Activity opens: the page url, the title shown until the page gives its own, and the
 * share data of the page (null: the page can't be shared).
 */
class H5Params @JvmOverloads constructor(
        var url: String?,
        var title: String?,
        var shareData: ShareData? = null
) : Serializable
