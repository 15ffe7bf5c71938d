/*
 * Holds the state of one intro item: observable fields the bound layout reads, and plain
 * properties (ids, playUrl, isVideo) that IntroAdapter reads but whose changes notify no view.
 */
package com.obtenia.confide.intro

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class VideoViewModel {
    val name: ObservableField<String> = ObservableField("")
    val title: ObservableField<String> = ObservableField("")
    val avatar: ObservableField<String> = ObservableField("")
    val count: ObservableField<String> = ObservableField("")
    /**
     * Stays 0 until the first successful status response sets it.
     */
    val lineStatus: ObservableInt = ObservableInt()
    /**
     * The adapter updates this through set(), so bindings see the new text without the field being
     * replaced.
     */
    var remainingTime: ObservableField<String> = ObservableField("")

    // 心灵视频的id
    var confideId: String? = null
    val intro: ObservableField<String?> = ObservableField("")
    val tag: ObservableField<String?> = ObservableField("")
    var doctorId: String? = null
    var uid: String? = null
    var playUrl: String? = null
    var isVideo: Boolean = false
    val coverUrl: ObservableField<String> = ObservableField("")
    val showFreeTag: ObservableBoolean = ObservableBoolean(false)
}
