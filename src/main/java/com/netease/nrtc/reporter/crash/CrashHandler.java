/*
 * Catches uncaught exceptions process-wide and passes those whose trace mentions the SDK package
 * to CrashReporter. The single instance, created on the first install, sets itself as the default
 * handler and keeps the previous one, so each crash is still handed on and dispose can restore it.
 * install then runs init, which settles the crash directory and package filter, prunes the stored
 * crash hashes, and re-sends any .crashlog files that earlier crashes left in the directory.
 */
package com.netease.nrtc.reporter.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements UncaughtExceptionHandler {
    /**
     * the singleton
     */
    private static CrashHandler instance;
    /**
     * Read by each PatchProxy guard below; when a guard reports isSupported, the method returns,
     * or returns the guard's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * the context
     */
    private Context context;
    /**
     * Directory where crash logs are written and later scanned; ensureCrashDir fills it when
     * install passes an empty value.
     */
    private String crashDir;
    /**
     * package name to be filtered
     */
    private String packageFilter = "com.netease.nrtc";
    /**
     * previous default UncaughtExceptionHandler
     */
    private UncaughtExceptionHandler defaultHandler;

    /**
     * The package filter is always passed as null here, so ensurePackageFilter falls back to
     * "com.netease.nrtc"; calling install again reuses the singleton and reruns init with the new
     * arguments.
     */
    public static void install(Context context, String crashDir) {
        if (PatchProxy.proxy(new Object[]{context, crashDir}, (Object) null, changeQuickRedirect, true, 4866, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getInstance().init(context, crashDir, (String) null);
    }

    /**
     * Registration happens in the constructor, so creating the instance replaces the default
     * handler; the saved previous handler may be null.
     */
    private CrashHandler() {
        Trace.info("CrashHandler", "CrashHandler create");
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static synchronized CrashHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4867, new Class[0], CrashHandler.class);
        if (result.isSupported) {
            return (CrashHandler) result.result;
        } else if (instance == null) {
            instance = new CrashHandler();
            return instance;
        } else {
            return instance;
        }
    }

    public static synchronized void dispose() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Trace.info("CrashHandler", "CrashHandler dispose");
        if (instance != null) {
            if (instance.defaultHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
            }
            instance = null;
        }
    }

    /**
     * ensureCrashDir must run before sendCrashLogs, which scans that directory; packageFilter is
     * overwritten with whatever the caller passes, null included, before ensurePackageFilter
     * restores the default.
     */
    private void init(Context context2, String crashDir2, String packageFilter2) {
        if (PatchProxy.proxy(new Object[]{context2, crashDir2, packageFilter2}, this, changeQuickRedirect, false, 4869, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context2;
        this.crashDir = crashDir2;
        this.packageFilter = packageFilter2;
        ensureCrashDir();
        ensurePackageFilter();
        saveCrashMd5();
        sendCrashLogs();
    }

    private void ensurePackageFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.packageFilter)) {
            this.packageFilter = "com.netease.nrtc";
        }
    }

    /**
     * Re-reports logs left by earlier crashes: each regular file whose name contains ".crashlog"
     * yields a key made of the name before the last ".crashlog", e.g. "3f9a.crashlog" gives key
     * "3f9a" and so does "3f9a.crashlog.old". Nothing is sent when crashDir is empty, cannot be
     * listed (listFiles returns null) or holds no matching file.
     */
    private void sendCrashLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(this.crashDir)) {
            LinkedList<String> crashPaths = new LinkedList<>();
            File crashDirFile = new File(this.crashDir);
            File[] crashFiles = crashDirFile.listFiles();
            if (crashFiles != null && crashFiles.length > 0) {
                for (File file : crashFiles) {
                    if (!file.isDirectory()) {
                        String fileName = file.getName();
                        if (fileName.contains(".crashlog")) {
                            crashPaths.add(file.getAbsolutePath());
                        }
                    }
                }
            }
            if (!crashPaths.isEmpty()) {
                // keys and crashFileList are filled in step, so index i in one matches index i in
                // the other when CrashReporter copies them.
                List<String> keys = new ArrayList<>(crashPaths.size());
                List<File> crashFileList = new ArrayList<>(crashPaths.size());
                for (String path : crashPaths) {
                    String name = new File(path).getName();
                    if (!TextUtils.isEmpty(name)) {
                        int idx = name.lastIndexOf(".crashlog");
                        if (idx >= 0) {
                            keys.add(name.substring(0, idx));
                            crashFileList.add(new File(path));
                        }
                    }
                }
                CrashReporter.reportPendingCrashes(this.context, this.crashDir, keys, crashFileList);
            }
        }
    }

    /**
     * Falls back from the app's external "crash" files directory to an internal "crash" directory
     * from getDir; getExternalFilesDir returns null when external storage is unavailable.
     */
    private void ensureCrashDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.crashDir)) {
            File extFileDir = this.context.getExternalFilesDir("crash");
            if (extFileDir != null) {
                this.crashDir = extFileDir.getAbsolutePath();
            }
            if (TextUtils.isEmpty(this.crashDir)) {
                this.crashDir = this.context.getDir("crash", 0).getAbsolutePath();
            }
            if (TextUtils.isEmpty(this.crashDir)) {
            }
        }
    }

    /**
     * keeps only the stored crash md5 records of version 2901
     */
    private void saveCrashMd5() {
        // The "crash_md5" preference is a JSON array of {md5, version} objects; e.g.
        // [{md5:a,version:2900},{md5:b,version:2901}] is rewritten as [{md5:b,version:2901}], 2901
        // being the version recordMd5 writes. If nothing survives, an empty string is stored,
        // which isReported treats as no history. An entry lacking a field throws JSONException,
        // and the stored value is left unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences prefs = CrashUtils.getPrefs(this.context);
        if (prefs != null) {
            String jsonMd5 = prefs.getString("crash_md5", "");
            if (!TextUtils.isEmpty(jsonMd5)) {
                try {
                    JSONArray array = new JSONArray(jsonMd5);
                    int len = array.length();
                    ArrayList<CrashRecord> list = new ArrayList<>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject object = array.getJSONObject(i);
                        int version = object.getInt("version");
                        if (version == 2901) {
                            list.add(new CrashRecord(object.getString("md5"), version));
                        }
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    String jsonString = "";
                    if (list.size() != 0) {
                        JSONArray array2 = new JSONArray();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            CrashRecord record = (CrashRecord) it.next();
                            JSONObject object2 = new JSONObject();
                            object2.put("md5", record.getMd5());
                            object2.put("version", record.getVersion());
                            array2.put(object2);
                        }
                        jsonString = array2.toString();
                    }
                    editor.putString("crash_md5", jsonString).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only crashes whose full stack-trace text contains packageFilter are reported, so app
        // crashes that never touch the SDK go straight to the previous handler. Any failure while
        // reporting is caught and logged so that the previous handler still runs afterwards.
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 4874, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Log.getStackTraceString(e).contains(this.packageFilter)) {
                sendCrash(t, e);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Trace.error("CrashHandler", "exception : " + Log.getStackTraceString(e));
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(t, e);
        }
        Trace.error("CrashHandler", "uncaught exception : " + Log.getStackTraceString(e));
    }

    private final void sendCrash(Thread t, Throwable e) {
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 4875, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the crashing thread; CrashReporter waits at most one second for its own upload
        // thread before this returns.
        CrashReporter.reportCrash(this.context, t, this.crashDir, e);
    }
}
