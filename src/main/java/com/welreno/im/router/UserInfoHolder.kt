package com.welreno.im.router

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The pages an interaction message leads to. The user pages (members, comment replies, trends)
 * are the app's own deep links (ydl-user://...), handed back as intents for the caller to start;
 * the red packets page opens through the signed-in user's holder.
 */
object UserInfoHolder {

    /** Opens the signed-in user's red packets (the login page first when nobody is signed in). */
    @JvmStatic
    fun myRedPockIntent(activity: Activity) {
        com.obtenia.vestframework.functions.UserInfoHolder.myRedPockIntent(activity)
    }

    /** The membership page of a user (or of the given source). */
    @JvmStatic
    fun membersIntent(activity: Activity, source: String?): Intent =
        deepLink(activity, "members", mapOf("source" to source))

    /** The reply of a comment. */
    @JvmStatic
    fun replayInfoIntent(activity: Activity, commentId: String?, remark: String?): Intent =
        deepLink(activity, "reply", mapOf("comment_id" to commentId, "remark" to remark))

    /** A trend, scrolled to its comments when asked. */
    @JvmStatic
    fun trendsDetailIntent(activity: Activity, trendId: Int, toComments: Boolean): Intent =
        deepLink(activity, "trends/detail", mapOf("id" to trendId.toString(), "comment" to if (toComments) "1" else "0"))

    private fun deepLink(activity: Activity, path: String, params: Map<String, String?>): Intent {
        val query = params.filterValues { it != null }.entries.joinToString("&") {
            it.key + "=" + Uri.encode(it.value)
        }
        val uri = Uri.parse("ydl-user://" + path + if (query.isEmpty()) "" else "?$query")
        return Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName)
    }
}
