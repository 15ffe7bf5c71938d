package com.obtenia.media.audio.enums

/**
 * 播放模式枚举
 *
 *
 * 定义：
 * 1. 列表循环（默认）
 * 2. 列表随机
 * 3. 单曲循环
 * 4. 单曲播放
 */
enum class PlayModeEnum(private val value: Int) {

    /** 列表循环 */
    LIST_LOOP(0),

    /** 列表随机 */
    SHUFFLE(1),

    /** 单曲循环 */
    SINGLE_LOOP(2),

    /** 单曲播放 */
    SINGLE(3);

    /**
     * 获取枚举对应的整数值
     *
     * @return 值
     */
    fun value(): Int {
        return value
    }

    companion object {

        /**
         * 根据整数值获取对应的播放模式枚举
         *
         * @param value 值
         * @return 播放模式枚举，其他值返回LIST_LOOP
         */
        fun fromValue(value: Int): PlayModeEnum {
            // Values not matched below fall back to LIST_LOOP instead of throwing, so any stored
            // integer still yields a usable mode.
            return when (value) {
                LIST_LOOP.value() -> LIST_LOOP
                SHUFFLE.value() -> SHUFFLE
                SINGLE_LOOP.value() -> SINGLE_LOOP
                SINGLE.value() -> SINGLE
                else -> LIST_LOOP
            }
        }
    }
}
