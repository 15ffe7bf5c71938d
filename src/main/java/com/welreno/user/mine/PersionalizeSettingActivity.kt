/*
 * Shows a toggle for a personalization preference kept under one shared-preferences key, setting
 * its checked state from the stored value on setup and writing the new value back on every click.
 */
package com.welreno.user.mine

import android.view.View
import android.widget.ToggleButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusBarOptions
import com.obtenia.ydlcommon.utils.SpHelper
import com.welreno.user.R
import kotlinx.android.synthetic.main.user_mine_activity_persionalize_setting.*

@Route(path = "/user/persionalizesetting")
class PersionalizeSettingActivity : BaseActivity() {
    override fun getStatusViewOptions(): StatusBarOptions {
        return StatusBarOptions(true, true)
    }

    private val settingKey = "persionalize"
    override fun initDataAndEvent() {
        var value = SpHelper.getString(settingKey)
        // "1" means personalization is switched off; anything else counts as on
        tb_check.isChecked = value == null || value != "1"
        tb_check.setOnClickListener {
            ClickTracker.onClick(it)
            // A ToggleButton flips its state before the click listener runs, so isChecked is
            // already the new state here: turning it on stores "0", turning it off stores "1".
            SpHelper.putString(settingKey, if (tb_check.isChecked) "0" else "1")
        }
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_persionalize_setting
    }

}
