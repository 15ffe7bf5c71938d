/*
 * Derives a device identifier by reading the telephony device id and returning its MD5 digest as
 * lowercase hexadecimal. getHashedDeviceId does the lookup, md5 hashes the id and toHex formats
 * the digest. An empty string means that no id was obtained.
 */
package com.obtenia.devicesidlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtil {

    /**
     * 获取 MD5+hex 后的 id
     */
    @SuppressLint("MissingPermission")
    public static String getHashedDeviceId(Context context) {
        // Any exception, such as a SecurityException when the phone-state permission is missing,
        // is caught and also yields an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei = tm.getDeviceId();
            if (imei == null) {
                return "";
            }
            return md5(imei);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            return toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, this falls back to the decimal text of String.hashCode, which is
            // shorter and not hexadecimal.
            return String.valueOf(input.hashCode());
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff".
            String h = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit values, so 0x0a becomes "0a" and a 16-byte digest always gives 32
            // characters.
            if (h.length() == 1) hexString.append('0');
            hexString.append(h);
        }
        return hexString.toString();
    }
}
