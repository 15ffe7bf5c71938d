package com.obtenia.ydlcommon.data.http

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * A log archive to upload: the file goes out as the multipart part "file".
 */
class UploadRequest(val file: File) {

    fun toPart(): MultipartBody.Part {
        val body = RequestBody.create(MediaType.parse("application/zip"), file)
        return MultipartBody.Part.createFormData("file", file.name, body)
    }
}
