package com.welreno.ydlcommon.data

import java.io.Serializable

/**
 * A new app version offered by the server: title and content for the update dialog, the version
 * name, the APK's download link, and updateFlag "1" when the update is mandatory.
 */
class VersionData : Serializable {
    var title: String? = null
    var ver: String? = null
    var content: String? = null
    var installLink: String? = null
    var updateFlag: String? = null
}
