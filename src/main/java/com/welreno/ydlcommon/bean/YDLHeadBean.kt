/*
 * Serializable header data with a title and a subtitle that can link elsewhere; any field may be
 * null.
 */
package com.welreno.ydlcommon.bean

import java.io.Serializable

data class YDLHeadBean(val title: String?,val subTitle: String?,val subLinkUrl: String?):Serializable{
}
