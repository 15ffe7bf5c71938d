/*
 * Wraps a single Float balance as an immutable data class.
 */
package com.welreno.ydlcommon.http.response

data class Balance(
        val balance:Float
)
