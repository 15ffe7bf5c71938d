package com.welreno.user.mine

/** Text of a feedback and the phone to answer it on. */
class FeedBackParam(val content: String, val phone: String)
