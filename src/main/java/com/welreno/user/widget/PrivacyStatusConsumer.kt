package com.welreno.user.widget

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.user.UserInfoCache

import io.reactivex.functions.Consumer

/**
 * Marks the cached user as having agreed to the privacy policy on success.
 */
object PrivacyStatusConsumer : Consumer<HttpResponse<Any>> {
    @Throws(Exception::class)
    override fun accept(httpResponse: HttpResponse<Any>) {
        onResponse(httpResponse)
    }

    private fun onResponse(httpResponse: HttpResponse<Any>) {
        // Only code 200 marks agreement. Any other code leaves the cached status as it was.
        if (httpResponse.code == 200) {
            // Updates the cached user with userInfo, if there is one.
            UserInfoCache.getUserResponse()?.userInfo?.privacyAgreementStatus = 1
        }
    }
}
