package com.welreno.protector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * Checks of the environment the app runs in: emulator, root, Xposed hooks and the APK signature.
 */
public class ProtectorGuard {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/xbin/su",
            "/data/local/bin/su", "/data/local/su", "/su/bin/su"
    };

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    /** SHA-1 (hex, upper case) of the release certificate; null accepts any signature. */
    private static String expectedSignatureSha1 = null;

    public static void setExpectedSignature(String sha1) {
        expectedSignatureSha1 = sha1 == null ? null : sha1.replace(":", "").toUpperCase();
    }

    /**
     * True on an emulator: a generic build, an emulator hardware name or a known emulator product.
     * [callback] (may be null) is not used by this check.
     */
    public static boolean isSimulator(Context context, Object callback) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || product.equals("sdk") || product.equals("google_sdk") || product.contains("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** True when a su binary is present. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys") && new File("/system/app/Superuser.apk").exists();
    }

    /** True when the Xposed framework is loaded into this process. */
    public static boolean isXposedHooked() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            return true;
        } catch (Throwable ignored) {
        }
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith("de.robv.android.xposed")) {
                return true;
            }
        }
        return false;
    }

    /** Turns Xposed hooks off in this process (its global disable switch). */
    public static void closeXposed() {
        try {
            Class<?> bridge = ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            Field disable = bridge.getDeclaredField("disableHooks");
            disable.setAccessible(true);
            disable.set(null, true);
        } catch (Throwable ignored) {
            // no Xposed here
        }
    }

    /**
     * True when the app is signed with the expected certificate (any certificate while none is set).
     */
    @SuppressWarnings("deprecation")
    public static boolean isSignatureValid(Context context) {
        if (expectedSignatureSha1 == null) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature s : info.signatures) {
                if (expectedSignatureSha1.equals(sha1(s.toByteArray()))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static String sha1(byte[] data) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
