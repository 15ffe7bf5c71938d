/*
 * Wraps android.util.Log so each message also shows the thread name, the calling method, that
 * method's own caller, and the file and line of the call. Each public method returns at once
 * unless enabled is set. When it is set, the method captures a stack trace, stores the caller
 * details in shared static fields, then builds the message from them. The two-argument forms log
 * under TAG joined to the given tag with an underscore; for example, tag "net" gives "hzs_net".
 */
package com.welreno.ydl_pay.common.http.coupon;

import android.util.Log;

public class PayLogger {

    public static String TAG = "hzs";
    private static String methodName;
    private static String fileName;
    private static int lineNumber;
    private static String callerMethodName;
    /**
     * Gate for all output: every public method logs nothing while this is false.
     */
    private static boolean enabled;

    private PayLogger() {
    }

    public static void debug(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.d(TAG, format(string));
        }
    }

    public static void debug(String tag, String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.d(TAG + "_" + tag, format(string));
        }
    }

    public static void error(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.e(TAG, format(string));
        }
    }

    public static void error(String tag, String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.e(TAG + "_" + tag, format(string));
        }
    }

    public static void info(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.i(TAG, format(string));
        }
    }

    public static void info(String tag, String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.i(TAG + "_" + tag, format(string));
        }
    }

    public static void verbose(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.v(TAG, format(string));
        }
    }

    public static void verbose(String tag, String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.v(TAG + "_" + tag, format(string));
        }
    }

    public static void warn(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.w(TAG, format(string));
        }
    }

    public static void warn(String tag, String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.w(TAG + "_" + tag, format(string));
        }
    }

    public static void wtf(String string) {
        if (enabled) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.wtf(TAG, format(string));
        }
    }

    /**
     * Frame 0 is the logging method that built the Throwable, so frame 1 is the call site and
     * frame 2 is its caller. Calling this from anywhere else would shift the frames.
     */
    private static void saveCallerInfo(StackTraceElement[] stackTrace) {

        fileName = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
        callerMethodName = stackTrace[2].getMethodName();

    }

    /**
     * Reads the fields set by saveCallerInfo, so it must run after it; the output looks like "|
     * main | caller() -->method() |  (File.java:42) | text".
     */
    private static String format(String string) {
        StringBuilder sb = new StringBuilder();
        sb.append("| ");
        sb.append(Thread.currentThread().getName());
        sb.append(" | ");
        sb.append(callerMethodName);
        sb.append("() -->");
        sb.append(methodName);
        sb.append("() |  (");
        sb.append(fileName);
        sb.append(":");
        sb.append(lineNumber);
        sb.append(") | ");
        sb.append(string);
        return sb.toString();
    }
}
