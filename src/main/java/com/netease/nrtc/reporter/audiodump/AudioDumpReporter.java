/*
 * Zips an audio dump directory and uploads it as a file part of an "audioDump" report tagged with
 * the user id and call id. prepare builds the zip beside the directory and sets dumpFile only when
 * there is something to send. isCommit reports whether dumpFile is set, and addFilePart attaches
 * it. dispose always deletes the zip and deletes the raw directory only when
 * EngineConfig.deleteDumpFiles is set.
 */
package com.netease.nrtc.reporter.audiodump;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.BaseReporter;
import com.netease.nrtc.utility.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频dump信息
 * dump目录进行压缩，再上传
 */
public class AudioDumpReporter extends BaseReporter {
    /**
     * Set only when a hot patch is loaded. Each method first offers its call to PatchProxy, and if
     * the patch reports it as supported, the patched body runs and the code below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only once prepare has got past the empty-directory check and no exception has
     * discarded it, which is exactly what isCommit reports.
     */
    private File dumpFile;
    private String dumpDir;
    private long callId;

    public static void send(Context context, String dumpDir, long callId) {
        if (PatchProxy.proxy(new Object[]{context, dumpDir, new Long(callId)}, null, changeQuickRedirect, true, 4908, new Class[]{Context.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
        new AudioDumpReporter(context, dumpDir, callId).report();
    }

    public AudioDumpReporter(Context context, String dumpDir, long callId) {
        super(context);
        this.dumpDir = dumpDir;
        this.callId = callId;
    }

    @Override
    public String eventName() {
        return "audioDump";
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], void.class).isSupported) {
            return;
        }
        // A null or empty path, or a folder with no files, leaves dumpFile null, so nothing is
        // committed. listFiles returns null for a missing path or one that is not a directory.
        if (!TextUtils.isEmpty(this.dumpDir)) {
            try {
                File dumpFolder = new File(this.dumpDir);
                File[] dumpFiles = dumpFolder.listFiles();
                if (dumpFiles == null || dumpFiles.length == 0) {
                    return;
                }
                // The archive is a sibling named after the folder, for example /sdcard/dump/123
                // becomes /sdcard/dump/123_audioDump.zip, so it sits outside the folder being
                // zipped.
                this.dumpFile = new File(this.dumpDir + "_audioDump.zip");
                if (this.dumpFile != null) {
                    ZipUtils.zip(this.dumpDir, this.dumpFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                discardDumpFile();
            } catch (Exception e2) {
                e2.printStackTrace();
                discardDumpFile();
            }
        }
    }

    private void discardDumpFile() {
        if (this.dumpFile != null && this.dumpFile.exists()) {
            this.dumpFile.delete();
        }
        this.dumpFile = null;
    }

    @Override
    public boolean isCommit() {
        return this.dumpFile != null;
    }

    @Override
    public void addPrivateFiled(JSONObject obj) throws JSONException {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4910, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        JSONObject subObj = new JSONObject();
        subObj.put("uid", EngineConfig.uid);
        subObj.put("cid", this.callId);
        obj.put(eventName(), subObj);
    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream out) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, out}, this, changeQuickRedirect, false, 4911, new Class[]{PrintWriter.class, OutputStream.class}, void.class).isSupported) {
            return;
        }
        writeFile(writer, out, "audioDump", "_audioDump.zip", this.dumpFile);
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], void.class).isSupported) {
            return;
        }
        // The raw dump folder is removed only on request, while an existing zip is removed in
        // every case.
        if (EngineConfig.deleteDumpFiles) {
            deleteFile(this.dumpDir);
        }
        if (this.dumpFile != null && this.dumpFile.exists()) {
            this.dumpFile.delete();
        }
    }
}
