package com.welreno.tests.api.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The tests module's service, found through ServiceLocator: opens a test's detail or result page and
 * builds the intent of the conversation picker that shares a test.
 */
interface ITestsApiService : IProvider {
    fun testH5Result(testResultId: String)

    fun getSelectConversationActivityIntent(activity: Activity, flag: Int, title: String?, head: String?, id: Int, url: String?, shareUrl: String?): Intent

    fun testDetailH5(testId: String)
}
