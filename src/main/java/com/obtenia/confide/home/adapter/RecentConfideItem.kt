package com.obtenia.confide.home.adapter

import androidx.databinding.ObservableField
import com.obtenia.confide.home.bean.ConfideHomeBodyBean

/**
 * One entry of the confide home's horizontal rows (recent listeners, video cards) as the bound
 * layouts read it: observable name, head and video cover, plus the ids a tap reports.
 */
class RecentConfideItem {
    val name: ObservableField<String> = ObservableField("")
    val avatar: ObservableField<String> = ObservableField("")
    val videoCoverUrl: ObservableField<String> = ObservableField("")
    var doctorId: String? = null
    var confideId: String? = null
    var uid: String? = null
}

/**
 * Fills [item] from a home body entry and returns it: the listener's name and head, the video cover
 * (the listener's cover picture when the entry has no video cover), and the ids.
 */
fun mapConfideHomeBody(item: RecentConfideItem, body: ConfideHomeBodyBean): RecentConfideItem {
    item.name.set(body.confidedName ?: body.videoTitle ?: "")
    item.avatar.set(body.confidedIcon ?: "")
    item.videoCoverUrl.set(body.coverVideoPicture ?: body.coverPicture ?: "")
    item.doctorId = body.doctorId
    item.confideId = body.confidedId
    item.uid = body.uid?.toString()
    return item
}
