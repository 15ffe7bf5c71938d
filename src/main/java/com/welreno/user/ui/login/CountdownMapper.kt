/*
 * Turns interval tick n into the seconds left, total minus n, as text.
 */
package com.welreno.user.ui.login

import io.reactivex.functions.Function

class CountdownMapper constructor(private val total: Int) : Function<Long, String> {
    override fun apply(it: Long): String {
        return (total - it).toString()
    }
}
