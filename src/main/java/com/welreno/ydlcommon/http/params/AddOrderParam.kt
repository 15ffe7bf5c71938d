/*
 * Holds two string identifiers as one immutable value, with data-class equality and copy.
 */
package com.welreno.ydlcommon.http.params

data class AddOrderParam(
        val test_items_id: String,
        val red_packet_id:String
)
