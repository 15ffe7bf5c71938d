package com.welreno.tests.home.param

import com.obtenia.ydlcommon.data.http.BaseCommand

/**
 * Request of the recent experts: the first [size] of them.
 */
class RecentCmd(var size: Int = 20) : BaseCommand()
