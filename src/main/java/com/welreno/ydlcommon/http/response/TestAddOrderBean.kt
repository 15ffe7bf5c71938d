/*
 * Holds order fields, all nullable Strings, so every reader must handle null.
 */
package com.welreno.ydlcommon.http.response

data class TestAddOrderBean(
        val payId: String?,
        val orderId: String?,
        val money: String?,
        val title: String?,
        val uid: String?,
        val succ: String?
)
