package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * The second level of an area in the expert list's area filter: its code and the label shown.
 */
data class SubItem(var code: String? = null, var value: String? = null) : Serializable {
    /** The code under the name the sub-area lists compare by. */
    val key: String?
        get() = code
}
