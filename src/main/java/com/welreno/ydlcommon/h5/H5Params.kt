package com.welreno.ydlcommon.h5

import com.obtenia.ydlcommon.bean.ShareData
import java.io.Serializable

/**
 * What NewH5Activity opens: the page url, the title shown until the page gives its own, the
 * share data of the page (null: the page can't be shared), whether the page's own title may
 * replace an empty one, and whether back closes the screen instead of walking the page history.
 */
class H5Params @JvmOverloads constructor(
        var url: String?,
        var title: String?,
        var shareData: ShareData? = null,
        var showUrlTitle: Boolean = true,
        var controlBack: Boolean = false
) : Serializable
