package com.obtenia.ydlcommon.utils

import com.obtenia.ydlcommon.route.ChannelConfig

/**
 * The install channel as the request commands report it (channelId): the channel name of the
 * app's configuration.
 */
class ChannelHelper private constructor() {

    fun getChannelId(): String = ChannelConfig.getChannelName()

    companion object {
        @JvmField
        val instance = ChannelHelper()
    }
}
