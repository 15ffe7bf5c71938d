/*
 * Builds and sends one crash report in two modes. With a thread and throwable, prepare hashes the
 * stack trace and, if that hash is not yet recorded, writes a .crashlog file; with keys and files
 * from CrashHandler.sendCrashLogs, it re-sends logs left by earlier runs. In both modes prepare
 * zips the collected files, addPrivateFiled lists their hashes under "crash", addFilePart attaches
 * the zip, and dispose deletes the logs and the zip.
 */
package com.netease.nrtc.reporter.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.ssl.HttpResult;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.BaseReporter;
import com.netease.nrtc.utility.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter extends BaseReporter {
    /**
     * Read by each PatchProxy guard below; when a guard reports isSupported, the method returns,
     * or returns the guard's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * crashes zipped file
     */
    private File zipFile;
    /**
     * crash files
     */
    private List<File> crashFiles;
    /**
     * crash keys
     */
    private List<String> crashKeys;
    /**
     * Crash directory; also the base of the zip path, which prepare forms by appending
     * "_crash.zip".
     */
    private String logDir;
    /**
     * crashed thread
     */
    private Thread thread;
    /**
     * crash throwable
     */
    private Throwable throwable;

    /**
     * The String argument is the crash directory and becomes logDir.
     */
    public static void reportCrash(Context context, Thread th, String what, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{context, th, what, ex}, (Object) null, changeQuickRedirect, true, 4876, new Class[]{Context.class, Thread.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        new CrashReporter(context, th, what, ex).report();
    }

    /**
     * Live-crash constructor: a non-null thread makes report upload on its own thread, and a
     * non-null throwable makes prepare collect the crash.
     */
    public CrashReporter(Context context, Thread thread2, String logDir2, Throwable throwable2) {
        super(context);
        this.thread = thread2;
        this.logDir = logDir2;
        this.throwable = throwable2;
        initLists();
    }

    private void initLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.crashKeys = new ArrayList(1);
        this.crashFiles = new ArrayList(1);
    }

    /**
     * Pending-crash constructor: thread and throwable stay null, so report takes the base path and
     * prepare only zips the given files; the elements are copied into new lists, so later changes
     * to the caller's lists do not reach this reporter.
     */
    public CrashReporter(Context context, String logDir2, List<String> crashKeys2, List<File> crashFiles2) {
        super(context);
        this.logDir = logDir2;
        initLists();
        this.crashKeys.addAll(crashKeys2);
        this.crashFiles.addAll(crashFiles2);
    }

    public static void reportPendingCrashes(Context context, String logDir2, List<String> keys, List<File> crashFileList) {
        if (PatchProxy.proxy(new Object[]{context, logDir2, keys, crashFileList}, (Object) null, changeQuickRedirect, true, 4878, new Class[]{Context.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        new CrashReporter(context, logDir2, keys, crashFileList).report();
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // collectCrash adds nothing when the trace is empty or already recorded; crashFiles then
        // stays empty and no zip is made.
        if (this.throwable != null) {
            collectCrash();
        }
        if (!this.crashFiles.isEmpty()) {
            try {
                // For logDir "/sdcard/x/crash" the zip is "/sdcard/x/crash_crash.zip", a sibling
                // of the directory, so a later scan of the directory does not pick it up as a log.
                this.zipFile = new File(this.logDir + "_crash.zip");
                if (this.zipFile != null) {
                    List<String> paths = new ArrayList<>(this.crashFiles.size());
                    for (File file : this.crashFiles) {
                        paths.add(file.getAbsolutePath());
                    }
                    ZipUtils.zip((List<String>) paths, this.zipFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void addPrivateFiled(JSONObject object) throws JSONException {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4880, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject item = new JSONObject();
        // Produces {"crash": {"uid": ..., "id": [key, ...]}}; id is an empty array when nothing
        // was collected.
        item.put("uid", EngineConfig.uid);
        JSONArray idArray = new JSONArray();
        for (String key : this.crashKeys) {
            idArray.put(key);
        }
        item.put("id", idArray);
        object.put(eventName(), item);
    }

    @Override
    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bounded wait stops a slow upload from holding the crashing thread before
        // CrashHandler hands the crash to the previous handler; after the timeout the upload
        // thread is left running.
        if (this.thread != null) {
            // report a live crash on its own thread, waiting at most one second for it
            final Thread reportThread = new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4887, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CrashReporter.this.doReport();
                }
            };
            reportThread.start();
            try {
                reportThread.join(1000);
            } catch (InterruptedException e) {
                // An interruption ends the wait early and is only logged.
                e.printStackTrace();
            }
        } else {
            super.report();
        }
    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream output) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, output}, this, changeQuickRedirect, false, 4882, new Class[]{PrintWriter.class, OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the zip under the part name "crash" with suffix "_crash.zip"; zipFile is null
        // if prepare found no files.
        writeFile(writer, output, "crash", "_crash.zip", this.zipFile);
    }

    private void collectCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stackTraceOf returns an empty string on failure, which cleanStackTrace turns into null,
        // so nothing is collected.
        String stackTrace = CrashUtils.stackTraceOf(this.throwable);
        String md5 = CrashUtils.cleanStackTrace(stackTrace);
        if (!TextUtils.isEmpty(md5)) {
            if (!isReported(md5)) {
                // The log file is named after the hash, so writing the same crash again replaces
                // the earlier file.
                File crashLog = CrashUtils.writeCrashLog(this.logDir, stackTrace, md5);
                this.crashKeys.add(md5);
                this.crashFiles.add(crashLog);
            }
        }
    }

    /**
     * Checks and records in one step: a hash not found in "crash_md5" is appended before false is
     * returned, so a second call with the same hash returns true. Missing preferences or
     * unparsable JSON also give false, the latter without recording anything.
     */
    private boolean isReported(String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 4884, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences prefs = CrashUtils.getPrefs(this.context);
        boolean crash = false;
        if (prefs == null) {
            return false;
        }
        String jsonMd5 = prefs.getString("crash_md5", "");
        if (TextUtils.isEmpty(jsonMd5)) {
            recordMd5(prefs, new JSONArray(), md5);
            return false;
        }
        try {
            JSONArray array = new JSONArray(jsonMd5);
            int length = array.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (TextUtils.equals(array.getJSONObject(i).getString("md5"), md5)) {
                    crash = true;
                    break;
                } else {
                    i++;
                }
            }
            if (crash) {
                return true;
            }
            recordMd5(prefs, array, md5);
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * commit writes synchronously, so the record is stored before reporting continues on the
     * crashing thread; saveCrashMd5 keeps version 2901 entries on the next install.
     */
    private void recordMd5(SharedPreferences prefs, JSONArray array, String md5) {
        if (PatchProxy.proxy(new Object[]{prefs, array, md5}, this, changeQuickRedirect, false, 4885, new Class[]{SharedPreferences.class, JSONArray.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject item = new JSONObject();
            item.put("md5", md5);
            item.put("version", 2901);
            array.put(item);
            prefs.edit().putString("crash_md5", array.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean checkResult(HttpResult result) {
        // Only HTTP 200 counts as success; a null result or any other status, other 2xx codes
        // included, fails.
        return result != null && result.statusCode == 200;
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deleting the crash logs here means the next sendCrashLogs scan does not find them again.
        if (this.crashFiles != null) {
            for (File f : this.crashFiles) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        if (this.zipFile != null && this.zipFile.exists()) {
            this.zipFile.delete();
        }
    }

    @Override
    public String eventName() {
        return "crash";
    }
}
