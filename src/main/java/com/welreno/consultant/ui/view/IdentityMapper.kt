/*
 * RxJava Function that returns each Int it receives unchanged.
 */
package com.welreno.consultant.ui.view

import io.reactivex.functions.Function

object IdentityMapper : Function<Int, Int> {
    override fun apply(integer: Int): Int {
        return integer
    }
}
