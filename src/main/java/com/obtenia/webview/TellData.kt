package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData
import java.io.Serializable

/**
 * The listener (expert) a confide page or call is about, as the H5 pages hand it to the app in JSON
 * and as the app hands it back to a page's JavaScript handler.
 */
data class TellData(
        val id: Int,
        val real_name: String,
        val doctor_id: String,
        val head: String,
        val desc: String,
        val tags: String,
        val listen_nums: String,
        val status: String,
        val voice_url: String,
        val uid: String,
        val gender: String,
        val phone: String,
        val online: Int = 0,
        val title: String,
        val good_at: String,
        val scene: String,
        /*听他一夜价格*/
        val listen_fee: String,
        /*电话接通率*/
        val connect_rate: String,
        val share: ShareData?
) : Serializable {
    constructor() : this(0, "", "", "", "", "", "", "", "", "", "",
            "", 0, "", "", "", "", "", null)
}
