/*
 * Builds a mini-program web path around a URL-encoded address, and fills a VideoViewModel from a
 * ConfideHomeBodyBean, picking video or voice as the play source.
 */
package com.obtenia.confide.intro

import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import java.net.URLEncoder

internal fun genMinProgramPath(url: String): String {
    return "/pages/web/web?load_url=" + URLEncoder.encode(url, "UTF-8")
}

fun VideoViewModel.mapOf(bean: ConfideHomeBodyBean): VideoViewModel {
    name.set(bean.confidedName)
    avatar.set(bean.confidedIcon)
    val str = bean.confideNum?.replace("人", "")
    count.set("倾诉人次 ${str ?: "0"}")
    intro.set(bean.confideContent)
    title.set(bean.title)
    val sb = StringBuilder()
    bean.confidedTag?.forEach {
        sb.append(it).append(" | ")
    }
    // Drops the trailing three-character separator, e.g. tags a and b give "a | b"; no tags give
    // an empty string.
    if (sb.length > 3) {
        sb.setLength(sb.length - 3)
    }
    tag.set(sb.toString())
    // A non-empty videoUrl wins; otherwise the voice URL is used and isVideo is false.
    if (!bean.videoUrl.isNullOrEmpty()) {
        playUrl = bean.videoUrl
        isVideo = true
        coverUrl.set(bean.coverVideoPicture)
    } else {
        playUrl = bean.confideVoice
        isVideo = false
        coverUrl.set(bean.coverPicture)
    }
    uid = bean.uid?.toString()
    doctorId = bean.doctorId
    confideId = bean.confidedId
    return this
}
