package com.welreno.consultant

/**
 * Told by the filter popup when the user confirms the filters picked in it.
 */
interface FilterResultListener {
    fun onDone()
}
