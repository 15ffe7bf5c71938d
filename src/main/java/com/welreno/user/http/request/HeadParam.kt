package com.welreno.user.http.request

import java.io.File

/** Multipart params of user/set-info for an image field: type names the field, value its text. */
class HeadParam(val type: String, val value: String, val file: File)
