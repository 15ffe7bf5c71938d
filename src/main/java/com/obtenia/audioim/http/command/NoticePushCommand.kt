package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.BaseCommand

/**
 * Body of push/notify/doctor: which listener to notify of a call, in which channel, and the call's
 * invitation.
 */
class NoticePushCommand : BaseCommand() {
    var doctorId: String? = null
    var uid: String? = null
    var channelId: String? = null
    var content: String? = null
}
