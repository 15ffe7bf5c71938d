package com.welreno.ydlcommon.http

import java.security.MessageDigest

/**
 * Digests used by the API (passwords travel as their MD5 in upper-case hex).
 */
object EncryptUtils {
    private val HEX = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun encryptMD5ToString(data: String?): String {
        if (data == null) return ""
        val digest = MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
        val out = CharArray(digest.size * 2)
        digest.forEachIndexed { i, b ->
            out[i * 2] = HEX[(b.toInt() shr 4) and 0x0f]
            out[i * 2 + 1] = HEX[b.toInt() and 0x0f]
        }
        return String(out)
    }
}
