/*
 * Holds a mutable Int code and team id, plus a static redirector.
 */
package com.welreno.im.common

import com.meituan.robust.ChangeQuickRedirect

class TeamInfo(
        var code: Int,
        teamId: String
) {
    /**
     * Starts non-null from the constructor, but later assignments may set null.
     */
    var teamId: String? = teamId

    companion object {
        @JvmField
        var redirector  : ChangeQuickRedirect? = null
    }
}
