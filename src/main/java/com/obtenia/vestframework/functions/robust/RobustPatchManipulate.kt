/*
 * Supplies the Robust hot-patch hooks: fetchPatchList asks the patch service which patches match
 * this APK's Robust hash, ensurePatchExist makes sure each patch file is on disk under
 * filesDir/welreno (reusing it when its MD5 matches, downloading it otherwise), and verifyPatch
 * copies that file into the cache directory while hashing it. verifyPatch depends on
 * ensurePatchExist having placed the file at localPath, since copying from a missing file throws.
 * MD5 values are compared as lowercase hex strings built by bytesToHex. The companion turns the
 * hash request object into the form map the service call takes.
 */
package com.obtenia.vestframework.functions.robust

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import com.meituan.robust.RobustApkHashUtils
import com.obtenia.ydlcommon.data.http.FormatText
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.common.tools.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.Arrays
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Robust补丁的管理类
 * 通过AppHash去服务端下载补丁
 */
class RobustPatchManipulate : PatchManipulate() {

    override fun fetchPatchList(context: Context): List<Patch> {
        val robustApkHash = RobustApkHashUtils.readRobustApkHash(context)
        Log.w("robust", "robustApkHash :" + robustApkHash)
        val config = AppHashConfig().apply { appHash = robustApkHash }
        var patches = ArrayList<Patch>()
        try {
            // A null body, a non-zero code, empty data or any exception all end with an empty
            // list, so no patch is applied.
            val response = ApiProvider.create(PatchService::class.java)
                .checkPatch(toParamMap(config)).execute().body() as HttpResponse<List<YdlPatch>>?
            if (response != null && response.code == 0) {
                if (response.data != null && response.data!!.size > 0) {
                    for (patchData in response.data!!) {
                        if (!TextUtils.isEmpty(patchData.updateLink)) {
                            // Patches are kept under filesDir, so a downloaded patch can be reused
                            // on a later launch; only the verified copy goes to the cache.
                            val patchDir = context.filesDir.toString() + File.separator + "welreno"
                            val patchPath = patchDir + File.separator + patchData.name
                            // The server-provided name is joined to the directory, so a name such
                            // as "../x" or "a/../../x" resolves outside welreno and that entry is
                            // skipped.
                            if (!isInsideDir(File(patchDir), patchPath)) {
                                Log.w("robust", "invalid patch name :" + patchData.name)
                                continue
                            }
                            val patch = Patch().apply {
                                name = patchData.name
                                md5 = patchData.patchMd5
                                url = patchData.updateLink
                                appHash = robustApkHash
                                localPath = patchPath
                                // Every patch gets the same fixed info class name.
                                patchesInfoImplClassFullName = "com.obtenia.vestframework.robust.patch.PatchesInfoImpl"
                            }
                            patches.add(patch)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return patches
    }

    override fun ensurePatchExist(patch: Patch): Boolean {
        val file = File(patch.localPath)
        if (file.exists()) {
            // A stale or corrupt file with the wrong MD5 is deleted and then downloaded again.
            if (patch.md5 == fileMd5(file)) {
                return true
            }
            file.delete()
        }
        val apiService = ApiProvider.create(PatchService::class.java)
        val call: Call<ResponseBody> = apiService.downloadFile(patch.url)
        return try {
            val response = call.execute()
            // Returns whether the stream was fully written; an IOException from the call gives
            // false instead of propagating.
            downloadToFile(response.body(), patch.localPath)
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.log("robust", Arrays.toString(e.getStackTrace()))
            false
        }
    }

    override fun verifyPatch(context: Context, patch: Patch): Boolean {
        // tempPath is one fixed file, cache/welreno/patch, so each verification overwrites the
        // previous copy.
        patch.tempPath = context.getCacheDir().toString() + File.separator + "welreno" + File.separator + "patch"
        try {
            return copyAndCheckMd5(patch)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures, including a missing source file, are raised as a RuntimeException instead
            // of returning false.
            throw RuntimeException("copyAndCheckMd5 source patch to local patch error, no patch execute in path " + patch.tempPath)
        }
    }

    private fun copyAndCheckMd5(patch: Patch): Boolean {
        val file = File(patch.localPath)
        if (!file.exists()) {
            throw RuntimeException("source patch does not exist ")
        }
        val tempPatchFile = File(patch.tempPath)
        if (!tempPatchFile.parentFile.exists()) {
            if (!tempPatchFile.parentFile.mkdirs()) {
                // If the cache directory cannot be created, verification fails without copying.
                return false
            }
        }
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        // The digest is updated as bytes pass through the DigestInputStream, so one pass both
        // copies the file and hashes it.
        FileInputStream(file).use { `is` ->
            DigestInputStream(`is`, digest).use { dis ->
                FileOutputStream(tempPatchFile).use { os ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int = 0
                    while (dis.read(buffer).also { bytesRead = it } > 0) {
                        os.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
        val md5: String = bytesToHex(digest.digest())
        Log.w("robust", "md5:" + md5)
        // Exact string comparison, so the server's patchMd5 has to be lowercase hex with no
        // separators to match.
        return patch.md5 == md5
    }


    private fun isInsideDir(baseDir: File, path: String): Boolean {
        return try {
            val base = baseDir.canonicalPath
            val target = File(path).canonicalPath
            // Adding the separator keeps a sibling such as ".../welreno2/x" from matching base
            // ".../welreno", and rejects a path equal to the base itself.
            target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun fileMd5(file: File): String {
        return try {
            bytesToHex(MessageDigest.getInstance("MD5").digest(file.readBytes()))
        } catch (e: IOException) {
            ""
        }
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte into its unsigned value, e.g. -1 becomes
            // 255, giving "ff" rather than "ffffffff".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            // Single digits are padded, e.g. 10 gives "0a", so each byte takes two characters and
            // an MD5 gives 32.
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    private fun downloadToFile(body: ResponseBody?, dstFile: String): Boolean {
        try {
            val dest = File(dstFile)
            if (!dest.parentFile.exists()) {
                if (!dest.parentFile.mkdirs()) {
                    return false
                }
            }
            // Streams straight to disk in 4 KB chunks; a partial file can remain if the read fails
            // midway, and the MD5 check on the next run then rejects it.
            body!!.byteStream().use { inStream ->
                FileOutputStream(dest).use { out ->
                    var buff = ByteArray(4096)
                    var len = 0
                    while (inStream.read(buff).also { len = it } != -1) {
                        out.write(buff, 0, len)
                    }
                    out.flush()
                    Log.d("robust", "file downloaded")
                }
            }
            return true
        } catch (e: IOException) {
        }
        return false
    }

    companion object {
        /**
         * Keys are field names and values their toString(); for a public field appHash holding
         * "h1" the map is {appHash=h1}.
         */
        fun toParamMap(cmd: AppHashConfig): Map<String, String> {
            val map = HashMap<String, String>()
            val list: List<FormatText> = toFormTextList(cmd)
            for (formatText in list) {
                val key = formatText.getmKey()
                map.put(key,formatText.getmValue().toString())
            }
            return map
        }

        fun toFormTextList(crq: AppHashConfig): List<FormatText> {
            val formTextList = ArrayList<FormatText>()
            // javaClass.fields lists only public fields, inherited ones included; fields holding
            // null are left out of the list.
            val fields = crq.javaClass.fields
            for (field in fields) {
                // Only the command's own values: not the class's static ones (the companion, the patch redirect).
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                try {
                    // The original accessibility is restored after the read.
                    val isAccessible = field.isAccessible //先备份字段访问权限 最后赋值回来
                    field.isAccessible = true
                    val entityValue = field[crq]
                    if (entityValue != null) {
                        val ft = FormatText(field.name, entityValue.toString())
                        formTextList.add(ft)
                    }
                    field.isAccessible = isAccessible
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            return formTextList
        }
    }

}
