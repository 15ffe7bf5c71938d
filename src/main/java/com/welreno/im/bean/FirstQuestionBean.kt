package com.welreno.im.bean

/** A question offered as the opener of a consult chat: tapping it sends [content]. */
data class FirstQuestionBean(var id: String? = null, var content: String? = null)
