/*
 * The nickname field and phone text are filled once from UserInfoCache. Saving trims the field and
 * rejects an empty name with a toast. Otherwise it sends a nick_name update through UserHttpClient
 * behind a progress dialog. Only a reply code of 0 touches the cache; any other code or an error
 * shows the server's or a generic message.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.UserInfoParam
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Personal info: shows the cached profile and saves a new nickname to the server; on success the
 * cached profile is updated and the pages showing it are told.
 */
@Route(path = "/user/personInfo")
class PersonalInfoActivity : BaseActivity() {

    /**
     * This is set in initDataAndEvent. saveNick reads it, and it is only reachable from the save
     * click registered after the assignment.
     */
    private lateinit var nickEdit: EditText

    override fun layoutResId(): Int = R.layout.user_activity_personal_info

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_info_back).setOnClickListener { finish() }
        nickEdit = findViewById(R.id.user_info_nick)
        val info = UserInfoCache.getUserResponse()?.userInfo
        nickEdit.setText(info?.nick_name ?: "")
        findViewById<TextView>(R.id.user_info_phone).text = info?.phone ?: ""
        findViewById<TextView>(R.id.user_info_save).setOnClickListener { saveNick() }
    }

    @SuppressLint("CheckResult")
    private fun saveNick() {
        // Trimming first makes an all-space name count as empty, so "   " is rejected before any
        // request.
        val nick = nickEdit.text.toString().trim()
        if (TextUtils.isEmpty(nick)) {
            Toast.makeText(this, R.string.user_info_nick_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog appears on subscription and is dismissed after the stream terminates, whether
        // the request succeeded or failed.
        UserHttpClient.instance.setUserInfo2(UserInfoParam(TYPE_NICK_NAME, nick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ response ->
                    if (response.code == 0) {
                        // The cache is updated with the locally typed nick, not a value from the
                        // reply. If no profile is cached, the ?. chain skips the edit.
                        val cached = UserInfoCache.getUserResponse()
                        cached?.userInfo?.nick_name = nick
                        UserInfoCache.saveUserResponse(cached)
                        // The post comes after the save so listeners that redraw from
                        // UserInfoCache already see the new name.
                        EventBus.getDefault().post(HeadUpdateEvent(true))
                        Toast.makeText(this, R.string.user_info_saved, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, response.msg ?: getString(R.string.user_request_failed), Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this, it.message ?: getString(R.string.user_request_failed), Toast.LENGTH_SHORT).show()
                })
    }

    companion object {
        /**
         * The field name sent in UserInfoParam to say which profile value is being set.
         */
        private const val TYPE_NICK_NAME = "nick_name"
    }
}
