/*
 * Gives read and write access to the current list of Keyworks hot-search entries.
 */
package com.welreno.consultant.search

import com.welreno.consultant.bean.Keyworks

interface HotSearchStore {
    var hotSearch:List<Keyworks>
}
