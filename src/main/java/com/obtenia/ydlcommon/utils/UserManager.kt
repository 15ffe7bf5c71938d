package com.obtenia.ydlcommon.utils

import android.content.Context
import com.welreno.common.tools.ToolsInitializer
import org.json.JSONObject

/**
 * Names and avatars of users met in chats (and of the logged-in user), kept on the device by uid.
 */
class UserManager private constructor() {

    open class UserData(val uid: String, val nickName: String, val avatar: String)

    class UserInfo(uid: String, nickName: String, avatar: String) : UserData(uid, nickName, avatar)

    private fun prefs() = ToolsInitializer.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** Stores (replaces) what is known of [uid]. Quotes around the uid are ignored. */
    fun saveYDLUser(uid: String?, nickName: String?, avatar: String?) {
        val id = clean(uid) ?: return
        val json = JSONObject()
        json.put("nick_name", nickName ?: "")
        json.put("avatar", avatar ?: "")
        prefs().edit().putString(id, json.toString()).apply()
    }

    /** What is stored of [uid], or null. */
    fun getUser(uid: String?): UserInfo? {
        val id = clean(uid) ?: return null
        val raw = prefs().getString(id, null) ?: return null
        return try {
            val json = JSONObject(raw)
            UserInfo(id, json.optString("nick_name"), json.optString("avatar"))
        } catch (e: org.json.JSONException) {
            null
        }
    }

    private fun clean(uid: String?): String? {
        val id = uid?.trim()?.trim('"')
        return if (id.isNullOrEmpty()) null else id
    }

    companion object {
        private const val FILE = "ydl_users"
        private val INSTANCE = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = INSTANCE
    }
}
