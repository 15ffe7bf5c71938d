/*
 * Orders signing parameters by name in reverse, so HttpConfig joins them in a fixed order. Equal
 * names compare as 0, and the stable sortWith keeps them in their original order.
 */
package com.obtenia.ydlcommon.base.config

import com.obtenia.ydlcommon.base.config.HttpConfig.Param
import java.util.Comparator

// 按参数名降序排列
object ParamComparator: Comparator<Param> {

    override fun compare(o1: Param, o2: Param): Int {
        return compareParams(o1,o2)
    }

    private fun compareParams(arg0: Param?, arg1: Param): Int {
        var ret = arg0!!.name.compareTo(arg1!!.name)
        if (ret == 0) {
            ret = 0
        } else if (ret > 0) {
            ret = -1
        } else {
            ret = 1
        }
        return ret
    }
}
