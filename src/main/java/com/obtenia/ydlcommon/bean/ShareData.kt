/*
 * Serializable, Gson-mapped share payload; fields default to null, and the four-argument
 * constructor leaves minProgramId, minProgramPath and url unset.
 */
package com.obtenia.ydlcommon.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShareData : Serializable {
    var minProgramId: String? = null
    var minProgramPath: String? = null
    var url: String? = null
    var title: String? = null
    /**
     * Gson reads this field from either share_url or shareUrl in JSON and writes it as share_url.
     */
    @SerializedName(value = "share_url", alternate = ["shareUrl"])
    var share_url: String? = null
    var desc: String? = null
    var cover: String? = null

    constructor()
    constructor(share_url: String?, title: String?, cover: String?, desc: String?) {
        this.title = title
        this.share_url = share_url
        this.desc = desc
        this.cover = cover
    }

    override fun toString(): String {
        return "ShareData(share_url=$share_url, title=$title, cover=$cover, desc=$desc, url=$url)"
    }
}
