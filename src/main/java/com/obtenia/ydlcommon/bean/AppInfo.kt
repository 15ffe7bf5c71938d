/*
 * Mutable app identifier and version holder; id defaults to 0.
 */
package com.obtenia.ydlcommon.bean

class AppInfo {
    var appId: String? = null
    var appKey: String? = null
    var id: Int = 0
    var version: String? = null
}
