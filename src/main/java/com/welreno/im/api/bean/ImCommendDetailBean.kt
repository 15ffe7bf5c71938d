package com.welreno.im.api.bean

/**
 * A user's comment on an expert, rotated through the chat's comment banner: the text, who wrote
 * it (masked when shown) and the page that shows it in full.
 */
data class ImCommendDetailBean(
    var commentContent: String? = null,
    var nickName: String? = null,
    var commentUrl: String? = null
)
