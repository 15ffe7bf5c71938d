package com.welreno.user

import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.welreno.user.api.UserApi
import com.welreno.user.facade.ServiceFacade

/**
 * IM account of the logged-in user: the uid is the IM account and hxpwd its password. The pair is
 * kept in preferences so the IM service can be pointed at it again after a restart.
 */
object ImAccountHelper {
    private const val PREF_NAME = "ydl_im_account"
    private const val KEY_ACCOUNT = "account"
    private const val KEY_TOKEN = "token"

    /** Set once the account was registered during this login (the IM side is created with it). */
    @JvmField
    var isRegistered = false

    /** Stores the IM credentials of the login reply. */
    @JvmStatic
    fun saveAccount(userInfo: UserApi.UserInfo2?) {
        PreferenceUtils.putValue(PREF_NAME, KEY_ACCOUNT, userInfo?.uid ?: "")
        PreferenceUtils.putValue(PREF_NAME, KEY_TOKEN, userInfo?.hxpwd ?: "")
    }

    /** Stores the credentials and tells the IM service whose messages it handles. */
    @JvmStatic
    fun setImAccount(userInfo: UserApi.UserInfo2?) {
        saveAccount(userInfo)
        ServiceFacade.imSetAccount(userInfo?.uid ?: "")
    }

    /** Points the IM service at the stored account, if there is one. */
    @JvmStatic
    fun initImAccount() {
        val account = PreferenceUtils.getValue(PREF_NAME, KEY_ACCOUNT)
        if (account.isNotEmpty()) {
            ServiceFacade.imSetAccount(account)
        }
    }

}
