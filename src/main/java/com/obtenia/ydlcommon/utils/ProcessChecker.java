/*
 * Tells whether the calling code runs in the app's main process, whose name equals the package
 * name. isMainProcess gets a name from getProcessName and compares it, ignoring case, with the
 * application context's package name. getProcessName follows the context's mLoadedApk field to
 * mActivityThread and calls getProcessName on it by reflection. If that lookup fails, the error is
 * logged and null is returned, and a null or empty name counts as the main process.
 */
package com.obtenia.ydlcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welreno.common.tools.LogHelper;

import java.lang.reflect.Field;

public class ProcessChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8842, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String processName = getProcessName(context);
        // Example: with package app.demo, the process name app.demo:push gives false, while a null
        // name from a failed lookup gives true.
        if (TextUtils.isEmpty(processName) || processName.equalsIgnoreCase(context.getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    // Reads the process name through the loaded APK's ActivityThread via reflection
    private static String getProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8843, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // getField only finds public fields, inherited ones included, so it throws
            // NoSuchFieldException if the context's class has no public mLoadedApk.
            // getDeclaredField below searches only the loaded APK's own class.
            Field field = context.getClass().getField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(context);
            Field declaredField = loadedApk.getClass().getDeclaredField("mActivityThread");
            declaredField.setAccessible(true);
            Object activityThread = declaredField.get(loadedApk);
            return (String) activityThread.getClass().getDeclaredMethod("getProcessName", new Class[0]).invoke(activityThread, new Object[0]);
        } catch (Exception e) {
            LogHelper.e("AppProgressUtils " + e.getMessage());
            return null;
        }
    }
}
