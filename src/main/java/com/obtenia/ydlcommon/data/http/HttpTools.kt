package com.obtenia.ydlcommon.data.http

import java.security.MessageDigest

/**
 * Hashing used to sign requests and to send passwords.
 */
object HttpTools {

    /**
     * MD5 of the UTF-8 bytes, as upper-case hex (32 characters). A null input gives "".
     */
    @JvmStatic
    fun encryptMD5ToString(data: String?): String {
        if (data == null) return ""
        val digest = MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val v = b.toInt() and 0xFF
            sb.append(HEX[v ushr 4]).append(HEX[v and 0x0F])
        }
        return sb.toString()
    }

    private val HEX = "0123456789ABCDEF".toCharArray()
}
