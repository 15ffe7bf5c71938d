/*
 * Gathers sex and birth date and uploads both in one request as two value/name entries, "sex" and
 * "birth". Submitting needs a checked sex. Any upload reply leads to done(), since the reply's
 * code is not examined; a network error only shows a toast and keeps the page. Skipping goes
 * straight to done(), which clears both pending flags in CollectState, opens the main screen and
 * closes this page.
 */
package com.welreno.user.ui.collect

import android.annotation.SuppressLint
import android.widget.DatePicker
import android.widget.RadioGroup
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.common.tools.ToastUtils
import com.welreno.user.CollectState
import com.welreno.user.R
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.UserInfoCollectParam
import com.welreno.user.http.request.UserInfoCollectUploadParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Asked once after the first login: the user's sex and birth date, submitted with the collected
 * user info; then the main screen opens.
 */
class CollectSexAndBirthActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_collect_sex_birth

    override fun initDataAndEvent() {
        findViewById<TextView>(R.id.user_collect_submit).setOnClickListener { submit() }
        findViewById<TextView>(R.id.user_collect_skip).setOnClickListener { done() }
    }

    @SuppressLint("CheckResult")
    private fun submit() {
        val sexGroup = findViewById<RadioGroup>(R.id.user_collect_sex)
        // -1 is what RadioGroup reports when no button is checked.
        if (sexGroup.checkedRadioButtonId == -1) {
            ToastUtils.showToast(getString(R.string.user_collect_sex_empty))
            return
        }
        // The male button maps to "1"; any other checked button maps to "2".
        val sex = if (sexGroup.checkedRadioButtonId == R.id.user_collect_male) "1" else "2"
        val picker = findViewById<DatePicker>(R.id.user_collect_birth)
        // DatePicker months are 0-based, hence +1: year 1990, month 0, day 5 gives "1990-01-05";
        // Locale.US keeps the digits ASCII.
        val birth = String.format(Locale.US, "%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
        val param = UserInfoCollectUploadParam()
        param.userInfoList.add(UserInfoCollectParam(sex, "sex"))
        param.userInfoList.add(UserInfoCollectParam(birth, "birth"))
        UserHttpClient.instance.uploadUserInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ done() }, { ToastUtils.showToast(it.message) })
    }

    private fun done() {
        // Both flags are cleared on submit and on skip alike, before the main screen opens.
        CollectState.sexRequired = false
        CollectState.birthRequired = false
        ServiceFacade.mainIntent(this)
        finish()
    }
}
