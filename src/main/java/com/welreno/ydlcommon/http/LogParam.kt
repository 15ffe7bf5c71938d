package com.welreno.ydlcommon.http

import java.io.File

/**
 * A log upload: the failing API url, the OS type, the error code and message, and the log file.
 */
data class LogParam(
        val apiurl: String,
        val os_type: Int,
        val errorCode: Int,
        val errorMsg: String,
        val file: File
)
