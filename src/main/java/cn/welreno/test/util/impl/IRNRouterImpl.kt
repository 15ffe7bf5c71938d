/*
 * Opens native screens on behalf of React Native through ARouter, passing IDs as string extras.
 * Two methods first parse a JSON string with Gson into an intent bean.
 */
package cn.welreno.test.util.impl

import android.util.Log

import cn.welreno.test.bean.TestDetailIntentBean
import cn.welreno.test.bean.TestListIntentBean
import cn.welreno.test.common.IntentConstant
import cn.welreno.test.util.inter.IRNRouter

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

class IRNRouterImpl : IRNRouter {
    override fun startTestDetailActiity(json: String) {
        Log.i("testtest", json)
        val testDetailIntentBean = Gson().fromJson(json, TestDetailIntentBean::class.java)
        // The value of isFree picks the route. 0 opens "/test/detail" and 1 opens
        // "/test/TestDetailFreeActivity". Any other value opens nothing, so the call silently does
        // nothing.
        when (testDetailIntentBean.isFree) {
            0 -> ARouter.getInstance().build("/test/detail")
                    .withString(IntentConstant.INTENT_TEST_LIST_ID, testDetailIntentBean.id)
                    .navigation()
            1 -> ARouter.getInstance().build("/test/TestDetailFreeActivity")
                    .withString(IntentConstant.INTENT_TEST_LIST_ID, testDetailIntentBean.id)
                    .navigation()
            else -> {
            }
        }
    }

    override fun startTestSearchActivity() {
        ARouter.getInstance().build("/app/testSearchActivity").navigation()
    }

    override fun startTestListActivity(json: String) {
        val testListIntentBean = Gson().fromJson(json, TestListIntentBean::class.java)
        // The list's tab goes under the ID key and tabList under the data key. A field missing
        // from the JSON arrives as a null extra.
        ARouter.getInstance().build("/test/list")
                .withString(IntentConstant.INTENT_TEST_LIST_NAME, testListIntentBean.name)
                .withString(IntentConstant.INTENT_TEST_LIST_ID, testListIntentBean.tab)
                .withString(IntentConstant.INTENT_TEST_LIST_DATA, testListIntentBean.tabList)
                .navigation()
    }
}
