package com.welreno.user

/**
 * Whether the first-login guide was already shown in this process.
 */
object FirstLoginFlag {
    @JvmStatic
    var guideShown = false
}
