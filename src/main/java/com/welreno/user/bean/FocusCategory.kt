/*
 * Category item that getFocusData returns as a list; isFocus can change after creation and starts
 * false.
 */
package com.welreno.user.bean

class FocusCategory(
        val id: String,
        val cateName: String,
        val des: String,
        var isFocus: Boolean = false
)
