package com.welreno.user.http.response

/** Reply of site/get-privacy-content: the privacy agreement text and its version time. */
class PrivacyContent {
    var content: String? = null
    var time: String? = null
}
