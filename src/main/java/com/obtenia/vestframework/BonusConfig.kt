/*
 * Holds shared constants; bonusUrl is built once from HttpConfig.getSignKey() when the companion
 * first loads.
 */
package com.obtenia.vestframework

import com.obtenia.ydlcommon.base.config.HttpConfig

class BonusConfig {
    companion object {
        const val defaultAvatarUrl = "http://static.media.example/mobile/images/avatar_girl_app.png"
        const val typeId = "14"
        var bonusUrl = HttpConfig.getSignKey() + "consult/bonus"
    }
}
