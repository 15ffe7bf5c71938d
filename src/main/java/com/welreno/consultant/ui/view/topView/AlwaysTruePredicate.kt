/*
 * Lets every special-topics response through, so the filter step in loadData never drops one.
 */
package com.welreno.consultant.ui.view.topView

import com.welreno.consultant.bean.SpecialTopicsResponse
import io.reactivex.functions.Predicate

object AlwaysTruePredicate: Predicate<SpecialTopicsResponse> {
    override fun test(it: SpecialTopicsResponse) = true
}
