package com.welreno.tests

/**
 * An expert the user talked with lately, as the server sends it.
 */
class Recent {
    var uid: Long = 0
    var head: String? = null
    var name: String? = null
}
