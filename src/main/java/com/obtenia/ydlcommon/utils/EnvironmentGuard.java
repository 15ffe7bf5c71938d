/*
 * Runs device checks and reacts to what they find. checkEnvironment asks ProtectorGuard whether
 * the app runs on a simulator, whether its signature is valid, whether the device is rooted and
 * whether Xposed hooking is present. Each finding is reported through ToastUtils.ImErrorHandler
 * with a message decoded from a Base64 constant. showWarning does the reporting and logging, and
 * for the simulator and signature findings it also schedules a process exit through exitApp; a
 * rooted device is only reported. An Xposed finding skips showWarning: it is reported, then
 * ProtectorGuard.closeXposed is called, and the app does not exit.
 */
package com.obtenia.ydlcommon.utils;

import android.app.Application;
import android.util.Base64;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.base.BaseApp;
import com.welreno.protector.ProtectorGuard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class EnvironmentGuard {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Messages are kept Base64-encoded. They are decoded on every checkEnvironment call, even when
     * a check finds nothing, because the decoded string is built as an argument before showWarning
     * runs.
     */
    private static final String encodedMessage1 = "6K+l6K6+5aSH5beyUm9vdO+8jOivt+azqOaEj+aUr+S7mOWuieWFqA==";
    private static final String encodedMessage2 = "5qOA5rWL5Yiw5aSa5byA5pON5L2c77yM5bqU55So5Y2z5bCG6YCA5Ye6";
    private static final String encodedMessage3 = "5qOA5rWL5Yiw6LCD6K+V5pON5L2c77yM5bqU55So5Y2z5bCG6YCA5Ye6";
    private static final String encodedMessage4 = "5qOA5rWL5Yiw562+5ZCN5paH5Lu25byC5bi477yM5bqU55So5Y2z5bCG6YCA5Ye6";
    private static final String encodedMessage5 = "5qOA5rWL5YiwWFBvc2Vk5qGG5p625byA5ZCv77yM5q2j5Zyo5bCd6K+V5YWz6Zet";
    private static final String encodedMessage6 = "5qOA5rWL5Yiw5qih5ouf5Zmo6L+Q6KGM77yM5bqU55So5Y2z5bCG6YCA5Ye6";

    private static String decodeBase64(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9198, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Flag 0 is Base64.DEFAULT. The bytes become a String in the platform default charset,
        // which is UTF-8 on Android.
        return new String(Base64.decode(str, 0));
    }

    public static void checkEnvironment() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // BaseApp.sInstance must already be set, or this line throws a NullPointerException before
        // any check runs.
        Application application = BaseApp.sInstance.getApplication();
        // All three checks run even when an earlier one schedules an exit, because that exit is
        // delayed.
        showWarning(ProtectorGuard.isSimulator(application, null), true, decodeBase64(encodedMessage6));
        showWarning(!ProtectorGuard.isSignatureValid(application), true, decodeBase64(encodedMessage4));
        showWarning(ProtectorGuard.isRooted(), false, decodeBase64(encodedMessage1));
        if (ProtectorGuard.isXposedHooked()) {
            ToastUtils.ImErrorHandler.INSTANCE.report(decodeBase64(encodedMessage5));
            ProtectorGuard.closeXposed();
        }
    }

    /**
     * The signature matches the Consumer given to subscribe. The timer value l is ignored and the
     * process ends with status 0.
     */
    private static void exitApp(Long l) throws Exception {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 9199, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        System.exit(0);
    }

    /**
     * Nothing happens when detected is false.
     */
    private static void showWarning(boolean detected, boolean exitAfterwards, String message) {
        // Booleans are handed to the proxy boxed as Byte 1 or 0, while the Class array still
        // declares them as boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(detected ? (byte) 1 : (byte) 0), new Byte(exitAfterwards ? (byte) 1 : (byte) 0), message}, null, changeQuickRedirect, true, 9197, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (detected) {
            ToastUtils.ImErrorHandler.INSTANCE.report(message);
            Log.e(EnvironmentGuard.class.getSimpleName(), " >>>>>> " + message + " <<<<< ");
            // The timer emits once after 1000 ms and exitApp runs on the main thread. The
            // subscription is not kept, so the exit cannot be cancelled once scheduled.
            if (exitAfterwards) {
                // Exit the process after a one second delay
                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> exitApp(l));
            }
        }
    }

}
