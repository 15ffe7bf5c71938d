/*
 * Serializable, non-null title and link pair compared by value.
 */
package com.obtenia.ydlcommon.bean

import java.io.Serializable

data class YDLFooterBean(val title: String, val linkUrl: String) : Serializable
