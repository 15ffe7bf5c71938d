/*
 * Opens a test result by its id, then hands off to another screen and closes itself. The id comes
 * from the intent, and the presenter fetches the result on the main path. showResult, showError
 * and onError each end by calling finish, so this screen never stays open after the request
 * settles. It also closes at once when no id is found.
 */
package com.welreno.tests.result.jump

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk4.bean.TestResultBean
import com.jalvitra.welreno_atk4.homepage.activity.TestResultActivity
import com.welreno.common.tools.ToastUtil
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.mvp.MVPActivity

/**
 * 根据测试结果跳转：isResultUrl 为 1 时打开结果H5页面，否则打开测试结果页。
 */
@Route(path = "/test/result")
class JumpTestResultActivity : MVPActivity<IJumpTestResultContract.Presenter>(), IJumpTestResultContract.View {

    /**
     * Zero means there is no layout resource, because nothing is drawn here.
     */
    override fun layoutResId(): Int = 0

    /**
     * The presenter keeps this activity as its view, so its callbacks land in the methods below.
     */
    override fun createPresenter(): IJumpTestResultContract.Presenter = JumpTestResultPresenterImpl(this)

    var testId = ""

    companion object {
        private const val TEST_RESULT_ID = "test_result_id"
        /**
         * Returns the intent without starting it, so the caller picks how to launch it. Like
         * start, it nests the id in a Bundle under the "bundle" key, which is where
         * initDataAndEvent looks.
         */
        fun newIntent(activity: Activity, testResultId: String): Intent {
            val intent = Intent(activity, JumpTestResultActivity::class.java)
            val bundle = Bundle()
            bundle.putString(TEST_RESULT_ID, testResultId)
            intent.putExtra("bundle", bundle)
            return intent
        }

        fun start(context: Context, testResultId: String) {
            val intent = Intent(context, JumpTestResultActivity::class.java)
            val bundle = Bundle()
            bundle.putString(TEST_RESULT_ID, testResultId)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * The id is read in two steps: first from the nested bundle, then from a plain "testId" extra.
     * When both are present, the extra wins because it is read second.
     */
    override fun initDataAndEvent() {
        if (this.supportActionBar != null) {
            this.supportActionBar!!.hide()
        }
        if (intent != null) {
            val bundle = intent.getBundleExtra("bundle")
            if (bundle != null) {
                testId = bundle.getString(TEST_RESULT_ID)
            }
            if (intent.hasExtra("testId")) {
                testId = intent.getStringExtra("testId")
            }
            // With no usable id, no request is sent and the screen closes straight away.
            if (TextUtils.isEmpty(testId)) {
                finish()
                return
            }
            presenter.requestResult(testId)
        }
    }

    /**
     * A null result means there is nothing to open, so the screen just closes.
     */
    override fun showResult(testResult: TestResultBean?) {
        dismissProgressDialog()
        if (testResult == null) {
            finish()
            return
        }
        if (testResult!!.isResultUrl == 1) {
            // result_url is asserted non-null only on this branch, where isResultUrl is 1.
            val h5Params = H5Params(testResult.result_url!!, "测试结果", testResult.share, false, false)
            h5Params.controlBack = true
            NewH5Activity.start(this, h5Params)
            finish()
        } else {
            // The id passed on comes from the response, not the testId that was used for the
            // request.
            TestResultActivity.start(this, testResult.test_result_id, false)
            finish()
        }
    }

    /**
     * 提示msg后关闭页面
     */
    private fun jumpResultForMsg(msg: String) {
        ToastUtil.toastShort(msg)
        finish()
    }

    override fun showError(msg: String) {
        dismissProgressDialog()
        jumpResultForMsg(msg)
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showLoading() {
        showProgressDialog()
    }

    /**
     * A missing or blank message closes the screen silently. Any other message is toasted first,
     * then the screen closes.
     */
    override fun onError(t: Throwable?) {
        dismissProgressDialog()
        if (t == null || TextUtils.isEmpty(t.message)) {
            finish()
        } else {
            jumpResultForMsg(t.message!!)
        }
    }

}
