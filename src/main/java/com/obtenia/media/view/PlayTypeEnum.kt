/*
 * Maps each play kind to a fixed integer code from 0 to 4, and maps codes back to play kinds.
 */
package com.obtenia.media.view

enum class PlayTypeEnum constructor(private val value: Int) {
    PLAY_TYPE_NONE(0),
    PLAY_TYPE_FM(1),
    PLAY_TYPE_COURSE(2),
    PLAY_TYPE_CONFIDE(3),
    PLAY_TYPE_MUSE(4);

    fun value(): Int {
        return value
    }

    companion object {
        /**
         * Any code outside 0..4 falls back to PLAY_TYPE_NONE instead of failing, so fromValue(7)
         * gives PLAY_TYPE_NONE.
         */
        fun fromValue(value: Int): PlayTypeEnum {
            return when(value) {
                0 -> PLAY_TYPE_NONE
                1 -> PLAY_TYPE_FM
                2 -> PLAY_TYPE_COURSE
                3 -> PLAY_TYPE_CONFIDE
                4 -> PLAY_TYPE_MUSE
                else -> PLAY_TYPE_NONE
            }
        }

    }
}
