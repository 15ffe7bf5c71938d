/*
 * Query fields for a test list request: optional keyword and tab, with page starting at 1.
 */
package com.welreno.tests.list.model

import com.obtenia.ydlcommon.data.http.BaseCommand

import kotlin.jvm.JvmField

class TestListCommand : BaseCommand() {
    @JvmField
    var keyword: String? = null
    @JvmField
    var tab: String? = null
    @JvmField
    var page: Int = 1
}
