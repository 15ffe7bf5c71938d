package com.obtenia.media.audio.model

import java.io.Serializable

/**
 * One playable track. Two tracks are the same track when they have the same path (the playlist
 * finds a track by it).
 */
data class Music(
        /** Stream url or local file path; also the key its saved progress is kept under. */
        var path: String? = null,
        var title: String? = null,
        var artist: String? = null,
        var album: String? = null,
        /** Cover image url or path. */
        var coverPath: String? = null,
        /** Length in milliseconds (0 until known). */
        var duration: Long = 0
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Music && other.path == path

    override fun hashCode(): Int = path?.hashCode() ?: 0
}
