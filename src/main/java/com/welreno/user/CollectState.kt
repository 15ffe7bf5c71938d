package com.welreno.user

/**
 * Which profile answers a new user is still asked for after login (sex and birth date are asked
 * together on one page). Set from the login reply, cleared once submitted.
 */
object CollectState {
    @JvmStatic
    var sexRequired = false

    @JvmStatic
    var birthRequired = false
}
