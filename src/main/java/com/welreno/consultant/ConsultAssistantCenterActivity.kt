/*
 * Routed screen that hides its action bar and, once its data and events are initialised, asks the
 * consult assistant's home dialog to request a consult uid.
 */
package com.welreno.consultant

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.consultant.modular.singlton.ConsultAssistantManager

@Route(path = "/consult/ChatService")
class ConsultAssistantCenterActivity : BaseActivity() {

    override fun initDataAndEvent() {
        supportActionBar?.hide()
        ConsultAssistantManager.homeDialog.requestConsultUid(this@ConsultAssistantCenterActivity)
    }

    override fun layoutResId(): Int = 0
}
