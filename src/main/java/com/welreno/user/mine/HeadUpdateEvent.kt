package com.welreno.user.mine

/**
 * Posted after the profile (head or name) was changed, so the pages showing it redraw.
 */
class HeadUpdateEvent(private val headUpdated: Boolean) {
    fun isHeadUpdated(): Boolean = headUpdated
}
