package com.obtenia.media.audio.manager

import com.obtenia.media.audio.model.Music
import java.util.LinkedList

/**
 * Keeps the tracks that are playing in the notification mode, newest first: a track is recorded
 * when it starts or resumes and removed when it pauses.
 */
class PlaylistRecorder private constructor() {
    private val records = LinkedList<Music>()

    @Synchronized
    fun record(music: Music?) {
        if (music == null) return
        records.remove(music)
        records.addFirst(music)
        while (records.size > MAX_RECORDS) records.removeLast()
    }

    @Synchronized
    fun remove(music: Music?) {
        if (music == null) return
        records.remove(music)
    }

    /** The recorded tracks, newest first. */
    @Synchronized
    fun getRecords(): List<Music> = ArrayList(records)

    companion object {
        private const val MAX_RECORDS = 50
        private val instance = PlaylistRecorder()

        @JvmStatic
        fun getInstance(): PlaylistRecorder = instance
    }
}
