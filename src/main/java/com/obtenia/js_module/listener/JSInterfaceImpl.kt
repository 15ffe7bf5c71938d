package com.obtenia.js_module.listener

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.obtenia.js_module.bean.H5RouterTestDetailBean
import com.obtenia.js_module.bean.H5RouterTestResultBean
import com.welreno.tests.api.service.ITestsApiService

/**
 * The commands H5 pages send as router urls. RouterAnalysis calls the public method named by the
 * url with its "params" JSON.
 */
class JSInterfaceImpl {
    private val gson = Gson()

    private fun testsService(): ITestsApiService? =
            ARouter.getInstance().navigation(ITestsApiService::class.java)

    /** ceshi/detail, params {"test_items_id": n}: opens the test's detail page. */
    fun ceshi_detail(params: String) {
        val bean = gson.fromJson(params, H5RouterTestDetailBean::class.java) ?: return
        testsService()?.testDetailH5(bean.test_items_id.toString())
    }

    /** ceshi/result, params {"test_items_id": n}: opens the test's result page. */
    fun ceshi_result(params: String) {
        val bean = gson.fromJson(params, H5RouterTestResultBean::class.java) ?: return
        testsService()?.testH5Result(bean.test_items_id.toString())
    }
}
