package com.obtenia.webview

import com.obtenia.webview.bridge.JsBridge

/**
 * A command a page sends through sendDataToOC, in JSON: the page address it came from and the
 * command, an action name with its parameters (read as a JsMessage).
 */
class JsData {
    var url: String = ""
    var cmd: Cmd? = null

    class Cmd {
        var action_name: String? = null
        var params: JsBridge.JsMessage? = null
    }
}
