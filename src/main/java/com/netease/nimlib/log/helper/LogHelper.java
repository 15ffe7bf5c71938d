/*
 * Holds one process-wide Logger and root tag in static fields and sends each log call to that
 * Logger, with the call's tag prefixed by the root tag. init stores both and opens the Logger; the
 * level methods then forward to it, so init must run before any of them. Of the methods that use
 * the Logger, only flush and getLogger check it for null.
 */
package com.netease.nimlib.log.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.log.logger.Logger;

/**
 * 日志帮助类的抽象父类
 */
public abstract class LogHelper {

    /**
     * Set only by init and null until then.
     */
    private static Logger logger;
    /**
     * Root tag that decorateTag puts in front of every tag; may be null or empty.
     */
    private static String tag;
    /**
     * When PatchProxy reports a call as supported, each method returns right away, with the
     * proxy's result where it returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Logger logger, String tag, String logFolderName, String logFileName, int maxFileSize,
                            final int minFreeStorageSize, boolean append, Logger.Config config) {
        if (PatchProxy.proxy(new Object[]{logger, tag, logFolderName, logFileName, new Integer(maxFileSize),
                new Integer(minFreeStorageSize), new Byte(append ? (byte) 1 : (byte) 0), config}, null,
                changeQuickRedirect, true, 1632,
                new Class[]{Logger.class, String.class, String.class, String.class, int.class, int.class,
                boolean.class, Logger.Config.class}, void.class).isSupported) {
            return;
        }
        // Both fields are assigned before open is called, so they stay set even if open throws.
        LogHelper.logger = logger;
        LogHelper.tag = tag;
        // append goes straight to open; FileLogHelper passes its forceInit here.
        LogHelper.logger.open(logFolderName, logFileName, maxFileSize, minFreeStorageSize, append, config);
    }

    public static void flush() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1633, new Class[0], void.class).isSupported) {
            return;
        }
        // Before init there is no Logger, and this does nothing.
        if (logger != null) {
            logger.flush();
        }
    }

    public static Logger getLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1634, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        // Before init this falls back to Logger.getDefault() instead of returning null, but does
        // not store it, so the level methods still have no Logger.
        if (logger == null) {
            return Logger.getDefault();
        }
        return logger;
    }

    public static void info(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 1635,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // No null check here: before init, this and every level method below throw
        // NullPointerException.
        logger.info(decorateTag(tag), content);
    }

    public static void warn(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 1636,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        logger.warn(decorateTag(tag), content);
    }

    public static void errorWithThrowable(String tag, String content, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, content, throwable}, null, changeQuickRedirect, true, 1637,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // Variants with a Throwable hand it to the Logger unchanged; only the tag is decorated.
        logger.error(decorateTag(tag), content, throwable);
    }

    public static void verbose(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 1638,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        logger.verbose(decorateTag(tag), content);
    }

    public static void verboseWithThrowable(String tag, String content, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, content, throwable}, null, changeQuickRedirect, true, 1639,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        logger.verbose(decorateTag(tag), content, throwable);
    }

    public static void debug(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 1640,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        logger.debug(decorateTag(tag), content);
    }

    public static void warnWithThrowable(String tag, String content, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, content, throwable}, null, changeQuickRedirect, true, 1641,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        logger.warn(decorateTag(tag), content, throwable);
    }

    public static void error(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 1642,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        logger.error(decorateTag(tag), content);
    }

    public static void infoWithThrowable(String tag, String content, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, content, throwable}, null, changeQuickRedirect, true, 1643,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        logger.info(decorateTag(tag), content, throwable);
    }

    public static void logUi(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 1644, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // logUi and logCore log at verbose level under the fixed tags "ui" and "core", decorated
        // like any other tag.
        logger.verbose(decorateTag("ui"), msg);
    }

    public static void logCore(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 1645, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        logger.verbose(decorateTag("core"), msg);
    }

    public static String decorateTag(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 1646,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty root tag leaves tag unchanged; otherwise, e.g. root tag "app" and tag
        // "ui" give "[app]ui", and a null tag becomes "[app]null".
        if (TextUtils.isEmpty(LogHelper.tag)) {
            return tag;
        } else {
            return "[" + LogHelper.tag + "]" + tag;
        }
    }
}
