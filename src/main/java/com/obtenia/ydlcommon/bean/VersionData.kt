package com.obtenia.ydlcommon.bean

import java.io.Serializable

/**
 * A new app version offered by the server: title and content are shown in the update dialog,
 * installLink is the APK to download, updateFlag "1" makes the update mandatory.
 */
class VersionData : Serializable {
    var title: String? = null
    var ver: String? = null
    var content: String? = null
    var installLink: String? = null
    var updateFlag: String? = null
}
