/*
 * Holds the parameters for a connect request; the two-argument constructor overrides id and type,
 * while isCheckStatus always keeps its default.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.BaseCommand

class ConnectCommand : BaseCommand {

    var id: String = "0" // 默认 0

    var type: String = "1" // 默认 1

    var isCheckStatus: String = "2" // 默认 2

    constructor(id:String, type:String) : super() {
        this.id = id
        this.type = type
    }

    constructor() : super()

}
