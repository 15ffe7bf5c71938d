package com.welreno.ydlcommon.bean

import java.io.Serializable

/**
 * footer
 */
data class YDLFooterBean(val title:String,val linkUrl:String):Serializable{
}
