/*
 * Accepts every Int: an RxJava Predicate whose test always returns true.
 */
package com.welreno.consultant.ui.view

import io.reactivex.functions.Predicate

object AlwaysTruePredicate : Predicate<Int> {
    override fun test(integer: Int): Boolean {
        return true
    }
}
