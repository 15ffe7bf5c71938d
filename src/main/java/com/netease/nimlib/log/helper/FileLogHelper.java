/*
 * Starts file logging through LogHelper.init, with a DefaultLogger and fixed sizes or with a
 * SizedLogger and sizes given by the caller.
 */
package com.netease.nimlib.log.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.log.logger.DefaultLogger;
import com.netease.nimlib.log.logger.Logger;
import com.netease.nimlib.log.logger.SizedLogger;

/**
 * 文件日志帮助类
 */
public class FileLogHelper extends LogHelper {

    /**
     * Each method returns at once, without calling init, when PatchProxy reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *  使用默认大小
     */
    public static void startFileLog(String rootTag, String logFolderName, final String logFileNamePrefix, boolean forceInit, Logger.Config config) {
        if (PatchProxy.proxy(new Object[]{rootTag, logFolderName, logFileNamePrefix,
                new Byte(forceInit ? (byte) 1 : (byte) 0), config}, null, changeQuickRedirect, true, 1647,
                new Class[]{String.class, String.class, String.class, boolean.class, Logger.Config.class},
                void.class).isSupported) {
            return;
        }
        // Passes 20971520 as maxFileSize and 10485760 as minFreeStorageSize; forceInit becomes
        // init's append argument.
        init(new DefaultLogger(), rootTag, logFolderName, logFileNamePrefix, 20 * 1024 * 1024, 10 * 1024 * 1024, forceInit, config);
    }

    /*
     *  使用自定义大小
     */
    public static void startFileLogWithSize(String rootTag, String logFolderName, final String logFileNamePrefix,
                                            int logFileMaxSize, final int minFreeStorageSize, boolean forceInit, Logger.Config config) {
        if (PatchProxy.proxy(new Object[]{rootTag, logFolderName, logFileNamePrefix, new Integer(logFileMaxSize),
                new Integer(minFreeStorageSize), new Byte(forceInit ? (byte) 1 : (byte) 0), config}, null,
                changeQuickRedirect, true, 1648,
                new Class[]{String.class, String.class, String.class, int.class, int.class, boolean.class,
                Logger.Config.class}, void.class).isSupported) {
            return;
        }
        // Sizes are passed on unchecked, and this logger replaces any Logger that LogHelper held
        // before.
        init(new SizedLogger(), rootTag, logFolderName, logFileNamePrefix, logFileMaxSize, minFreeStorageSize, forceInit, config);
    }
}
