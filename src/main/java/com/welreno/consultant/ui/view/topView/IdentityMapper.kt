/*
 * Returns each special-topics response unchanged, which makes the map step in loadData a
 * pass-through.
 */
package com.welreno.consultant.ui.view.topView

import com.welreno.consultant.bean.SpecialTopicsResponse
import io.reactivex.functions.Function

object IdentityMapper: Function<SpecialTopicsResponse, SpecialTopicsResponse> {
    override fun apply(it: SpecialTopicsResponse) = it
}
