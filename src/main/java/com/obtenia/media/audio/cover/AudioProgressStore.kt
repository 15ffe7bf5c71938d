/*
 * Keeps one integer playback progress per id in a single private SharedPreferences file;
 * saveProgress writes it and getProgress reads it back using the same file name and key.
 */
package com.obtenia.media.audio.cover

import android.content.Context
import android.text.TextUtils

object AudioProgressStore {
    /**
     * 保存音乐进度
     * @param context 上下文
     * @param fileId 音乐id
     * @param progress 进度
     */
    fun saveProgress(context: Context?, fileId: String?, progress: Int) {
        if (TextUtils.isEmpty(fileId)) {
            return
        }
        val preferences = context?.getSharedPreferences("AUDIO_PLAYER_MUSIC_PROGRESS", Context.MODE_PRIVATE)
        val edit = preferences?.edit()
        edit?.putInt(fileId, progress)
        edit?.commit()
    }

    /**
     * 读取音乐进度
     * @param context 上下文
     * @param fileId 音乐id
     */
    fun getProgress(context: Context?, fileId: String?): Int {
        if (TextUtils.isEmpty(fileId)) {
            return 0
        }
        // Gives 0 for an empty id, a null context or an id that was never saved, so these cases
        // look the same as a stored 0.
        return context?.getSharedPreferences("AUDIO_PLAYER_MUSIC_PROGRESS", Context.MODE_PRIVATE)?.getInt(fileId, 0) ?: 0
    }
}
