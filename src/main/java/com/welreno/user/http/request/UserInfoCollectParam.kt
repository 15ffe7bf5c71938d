package com.welreno.user.http.request

/** One collected answer: value for the item key (e.g. consultAttention). */
class UserInfoCollectParam(val value: String, val key: String)
