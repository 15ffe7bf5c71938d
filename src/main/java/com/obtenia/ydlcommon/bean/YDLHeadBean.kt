/*
 * Serializable heading with an optional subtitle and subtitle link, all nullable.
 */
package com.obtenia.ydlcommon.bean

import java.io.Serializable

data class YDLHeadBean(val title: String?, val subTitle: String?, val subLinkUrl: String?) : Serializable
