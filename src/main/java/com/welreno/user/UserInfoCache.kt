/*
 * Keeps the current user's response and settings in memory and stores each as Gson JSON in its own
 * preference file. The getters return the in-memory object when it is set; otherwise they parse
 * the stored JSON and cache the result. The save methods replace the cached object and rewrite its
 * JSON. isLoggedIn and isPhoneBound both read through getUserResponse, so the first call to either
 * can load the response from preferences.
 */
package com.welreno.user

import android.text.TextUtils
import com.google.gson.Gson
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.PushRegisterUtils
import com.obtenia.ydlcommon.utils.UserManager
import com.welreno.user.api.UserApi.UserInfo2 as UserResponseBean
import com.welreno.user.api.bean.UserSettingBean

/**
 * 用户信息缓存，内存缓存并持久化到 SharedPreferences
 */
object UserInfoCache {

    private val gson: Gson = Gson()

    private var userInfoPrefName = "ydl_user_info"
    private var userInfoKey = "ydl_user_info_key"

    private var settingPrefName = "ydl_user_setting"
    private var settingKey = "ydl_user_setting_key"

    public fun getGson(): Gson {
        return gson
    }

    /**
     * Changes only the in-memory response. The change reaches preferences only when
     * saveUserResponse is called later.
     */
    public fun setUserInfo(userInfo: UserResponseBean.UserInfo?) {
        getUserResponse()?.setUserInfo(userInfo)
    }

    // 内存缓存
    private var cachedUserResponse: UserResponseBean? = null
    private var cachedUserSetting: UserSettingBean? = null

    public fun saveUserResponse(userResponse: UserResponseBean?) {
        // If any step throws, the rest of the steps are skipped and the exception is only printed,
        // so the memory cache may already hold the new value while preferences still hold the old
        // one.
        try {
            cachedUserResponse = userResponse
            val json: String = gson.toJson(cachedUserResponse)
            PreferenceUtils.putValue(userInfoPrefName, userInfoKey, json)
            
            // The uid is wrapped in literal double quotes. A null response or uid gives the quoted
            // text "null".
            UserManager.getInstance().saveYDLUser("\"${userResponse?.uid}\"", userResponse?.userInfo?.nick_name, userResponse?.userInfo?.head)
            PushRegisterUtils.reLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public fun saveUserInfo(userSetting: UserSettingBean?) {
        saveUserSetting(userSetting)
    }

    public fun getUserSetting(): UserSettingBean? {
        if (cachedUserSetting != null) {
            return cachedUserSetting
        }

        try {
            val userInfoStr = PreferenceUtils.getValue(settingPrefName, settingKey)
            if (TextUtils.isEmpty(userInfoStr)) {
                saveUserSetting(UserSettingBean())
            }
            cachedUserSetting = gson.fromJson<UserSettingBean>(userInfoStr, UserSettingBean::class.java)!!
            return cachedUserSetting
        } catch (e: Exception) {}

        return cachedUserSetting
    }

    /**
     * 返回当前用户的默认信息缓存，异常时返回新建对象而非 null。
     */
    public fun getUserResponse(): UserResponseBean? {
        if (cachedUserResponse != null) {
            return cachedUserResponse
        }

        try {
            cachedUserResponse = gson.fromJson<UserResponseBean>(
                PreferenceUtils.getValue(userInfoPrefName, userInfoKey),
                UserResponseBean::class.java
            )
            if (cachedUserResponse == null) {
                cachedUserResponse = UserResponseBean()
            }
            return cachedUserResponse
        } catch (e: Exception) {
            cachedUserResponse = UserResponseBean()
            return cachedUserResponse
        }
    }

    public fun saveUserSetting(userSetting: UserSettingBean?) {
        try {
            cachedUserSetting = userSetting
            val json: String = gson.toJson(cachedUserSetting)
            PreferenceUtils.putValue(settingPrefName, settingKey, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isLoggedIn(): Boolean {
        try {
            val id = getUserResponse()?.userInfo?.uid
            if (TextUtils.isEmpty(id)) {
                return false
            }

            // A uid of "123" gives true, while "0" or a negative value gives false. Non-numeric
            // text or a value beyond Int range throws NumberFormatException, which is caught and
            // gives false.
            if ((id?.toInt() ?: 0) > 0) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun isPhoneBound(): Boolean {
        val phone = getUserResponse()?.userInfo?.phone
        
        return !TextUtils.isEmpty(phone)
    }

    fun getUserSettingJson(): String? {
        if(cachedUserSetting != null){
            return gson.toJson(cachedUserSetting)
        }
        // Returns the raw stored JSON without parsing or caching it; this may be null if nothing
        // was saved.
        return PreferenceUtils.getValue(settingPrefName, settingKey)
    }

    fun getUserResponseJson(): String? {
        if(cachedUserResponse != null){
            return gson.toJson(cachedUserResponse)
        }
        // Returns the raw stored JSON without parsing or caching it; this may be null if nothing
        // was saved.
        return PreferenceUtils.getValue(userInfoPrefName, userInfoKey)
    }
}
