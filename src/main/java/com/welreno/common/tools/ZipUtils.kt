/*
 * Writes files and directory trees into a single zip stream. Entry paths are built from each
 * top-level file's own name plus the child path below it.
 */
package com.welreno.common.tools

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * Writes the given files (directories with their content) into one zip on [out] and closes it.
     * Missing files are skipped.
     */
    @JvmStatic
    fun zipFiles(files: Collection<File?>, out: OutputStream) {
        // use closes the zip and with it the caller's stream, even when writing fails.
        ZipOutputStream(out).use { zip ->
            for (file in files) {
                if (file != null && file.exists()) {
                    // Two top-level files with the same name produce a duplicate entry, and
                    // putNextEntry then throws ZipException.
                    add(zip, file, file.name)
                }
            }
        }
    }

    @JvmStatic
    fun zipFiles(files: Array<File?>, out: OutputStream) = zipFiles(files.toList(), out)

    private fun add(zip: ZipOutputStream, file: File, name: String) {
        // Directories get no entry of their own, so an empty directory adds nothing, and an
        // unlistable one (listFiles returns null) is skipped.
        if (file.isDirectory) {
            val children = file.listFiles() ?: return
            for (child in children) {
                // Child paths are joined with "/", e.g. a file a.txt under logs becomes
                // logs/a.txt.
                add(zip, child, name + "/" + child.name)
            }
            return
        }
        // Each entry must be closed before the next putNextEntry; closeEntry does that once the
        // file content has been copied.
        zip.putNextEntry(ZipEntry(name))
        FileInputStream(file).use { it.copyTo(zip) }
        zip.closeEntry()
    }
}
