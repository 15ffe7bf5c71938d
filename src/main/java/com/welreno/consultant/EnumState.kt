package com.welreno.consultant

/** Whether the expert list has further pages to load (its footer row shows loading or no more). */
enum class EnumState {
    STATE_HAS_MORE,
    STATE_NO_MORE
}
