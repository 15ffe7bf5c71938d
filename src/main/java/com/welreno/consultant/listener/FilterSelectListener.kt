package com.welreno.consultant.listener

/**
 * Told that the filter panel was confirmed; the picks are in the condition the panel was given.
 */
interface FilterSelectListener {
    fun onFilterSelected()
}
