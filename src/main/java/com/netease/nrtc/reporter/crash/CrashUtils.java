/*
 * Static helpers for the crash path: stackTraceOf renders a throwable and its causes as text,
 * cleanStackTrace hashes that text with parenthesized source positions removed, writeCrashLog
 * saves the text under the hash in a .crashlog file headed by buildReport's device details, and
 * getPrefs opens the preferences that hold the list of reported hashes.
 */
package com.netease.nrtc.reporter.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.digest.Md5Util;
import com.netease.nrtc.utility.DebugUtil;
import com.netease.nrtc.utility.DeviceUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashUtils {
    /**
     * Read by each PatchProxy guard below; a guard that reports isSupported supplies the result in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null without writing when external storage is not mounted, even if crashRootDir is
     * internal, or when key is null; other failures are printed, the writer is closed and null is
     * returned. The path joins crashRootDir, a slash only if it lacks one, key and ".crashlog":
     * "/d/crash" with key "ab12" gives "/d/crash/ab12.crashlog".
     */
    public static final File writeCrashLog(String crashRootDir, String stackTrace, String key) {
        String str = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashRootDir, stackTrace, key}, (Object) null, changeQuickRedirect, true, 4888, new Class[]{String.class, String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");
        BufferedWriter bos = null;
        if (!sdCardExist) {
            return null;
        }
        if (key == null) {
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(crashRootDir);
            if (!crashRootDir.endsWith("/")) {
                str = "/";
            }
            sb.append(str);
            sb.append(key);
            sb.append(".crashlog");
            String crashFilePath = sb.toString();
            File outFile = new File(crashFilePath);
            File parent = outFile.getParentFile();
            // Creates the crash directory if needed; an existing log with the same key is deleted
            // first, so the file holds only this report even though it is opened in append mode.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            bos = new BufferedWriter(new FileWriter(outFile, true));
            bos.append(buildReport(time, stackTrace));
            bos.flush();
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return outFile;
        } catch (Exception e2) {
            e2.printStackTrace();
            if (bos == null) {
                return null;
            }
            try {
                bos.close();
                return null;
            } catch (IOException e3) {
                e3.printStackTrace();
                return null;
            }
        } catch (Throwable th) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static String cleanStackTrace(String stackTrace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stackTrace}, (Object) null, changeQuickRedirect, true, 4889, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(stackTrace)) {
            // The regex removes every "(...)" group with no "(" inside, e.g. "at
            // a.B.run(B.java:42)" becomes "at a.B.run", so the same crash at shifted line numbers
            // gives the same hash.
            return Md5Util.md5(stackTrace.replaceAll("\\([^\\(]*\\)", ""));
        } else {
            // Empty or null input gives null, which collectCrash treats as nothing to report.
            return null;
        }
    }

    public static String stackTraceOf(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, (Object) null, changeQuickRedirect, true, 4890, new Class[]{Throwable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String stackTrace = "";
        Writer stringWriter = null;
        PrintWriter sw = null;
        try {
            stringWriter = new StringWriter();
            sw = new PrintWriter(stringWriter);
            // After the throwable's own trace, the loop appends the full trace of each cause in
            // turn, following getCause until it returns null.
            throwable.printStackTrace(sw);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(sw);
                cause = cause.getCause();
            }
            // Any exception while printing leaves stackTrace as an empty string.
            stackTrace = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (sw != null) {
                sw.close();
            }
        }
        return stackTrace;
    }

    public static String buildReport(String time, String stacktrace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, stacktrace}, (Object) null, changeQuickRedirect, true, 4891, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // LinkedHashMap keeps insertion order, so the header lines appear as listed; key and value
        // are joined directly, so the six keys ending in ": " read like "rooted: no", while the
        // first three have no separator.
        Map<String, String> infos = new LinkedHashMap<>();
        infos.put("buildBranch", "HEAD");
        infos.put("buildHost", "builduser@buildhost.example");
        infos.put("buildRevision", "e2d8ccf");
        infos.put("system: ", Build.DISPLAY);
        infos.put("battery: ", DebugUtil.getBatteryInfo());
        infos.put("rooted: ", DebugUtil.isRooted() ? "yes" : "no");
        infos.put("ram: ", DeviceUtil.getRamInfo());
        infos.put("disk: ", DeviceUtil.getDiskInfo());
        infos.put("time: ", time);
        Iterator<Map.Entry<String, String>> it = infos.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, String> element = it.next();
            if (element != null) {
                builder.append(element.getKey());
                builder.append(element.getValue());
                builder.append(System.getProperty("line.separator"));
            }
        }
        // A blank line separates the header from the stack trace, and three line separators end
        // the report.
        builder.append(System.getProperty("line.separator"));
        builder.append(stacktrace);
        return builder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).toString();
    }

    public static SharedPreferences getPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 4892, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // A null context gives null, which callers treat as no stored history; mode 0 keeps the
        // file private to the app.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("crashSP", 0);
    }
}
