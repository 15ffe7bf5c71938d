/*
 * Declares navigation calls; two take a JSON string that implementations parse themselves.
 */
package cn.welreno.test.util.inter

import cn.welreno.test.base.BaseRouter

interface IRNRouter : BaseRouter {
    fun startTestSearchActivity()
    fun startTestDetailActiity(json: String)
    fun startTestListActivity(json: String)
}
