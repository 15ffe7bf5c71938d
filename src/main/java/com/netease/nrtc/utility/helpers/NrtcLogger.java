/*
 * Forwards log messages to Trace at info, verbose, debug or warn level, prefixing every tag with
 * "Nrtc_".
 */
package com.netease.nrtc.utility.helpers;

import com.netease.nrtc.base.Trace;

/**
 * 自定义日志管理器
 */
public class NrtcLogger {

    public static void logInfo(String tag, String msg) {
        Trace.info("Nrtc_" + tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Trace.verbose("Nrtc_" + tag, msg);
    }

    /**
     * The exception is printed to stderr and also appended on a new line to the warning; a null
     * exception throws.
     */
    public static void logException(String tag, String msg, Exception exception) {
        exception.printStackTrace();
        Trace.warn("Nrtc_" + tag, msg + "\n" + exception);
    }

    public static void logWarning(String tag, String msg) {
        Trace.warn("Nrtc_" + tag, msg);
    }

    public static void logNos(String msg) {
        // Uses a fixed tag instead of a caller-supplied one.
        Trace.verbose("Nrtc_nos-ui", msg);
    }

    public static void logDebug(String tag, String msg) {
        Trace.debug("Nrtc_" + tag, msg);
    }
}
