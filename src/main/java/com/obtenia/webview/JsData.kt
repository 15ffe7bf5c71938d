package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData

/**
 * A command a page sends through sendDataToOC, in JSON: the page address it came from and the
 * command, an action name with its parameters.
 */
class JsData {
    var url: String = ""
    var cmd: Cmd? = null

    class Cmd {
        var action_name: String? = null
        var params: Params? = null
    }

    class Params {
        var id: Int = 0
        var uid: Int = 0
        var toUid: Int = 0
        var isFromQingShu: Int = 0
        var tid: String? = null
        var doctor_id: String? = null
        var cate_id: String? = null
        var callBack: String? = null
        var replay_url: String? = null
        var roomid: String? = null
        var roomname: String? = null
        var start_time: String? = null
        var isShowTitleBar: Boolean = true
        var selfPageType: Int = 0
        var share: ShareData? = null
    }
}
