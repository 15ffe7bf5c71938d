package com.obtenia.webview

import java.io.Serializable

/**
 * Data an H5 page sends to the app. DataBean.ModifyTimeBean is the appointment-time change the page
 * reports (the user's and the expert's pages, the schedule id and the title), which becomes a chat
 * message.
 */
class WebViewBean : Serializable {
    var data: DataBean? = null

    class DataBean : Serializable {
        var modifyTime: ModifyTimeBean? = null

        class ModifyTimeBean : Serializable {
            var user_url: String? = null
            var doc_url: String? = null
            var dsmId: Int = 0
            var title: String? = null
        }
    }
}
