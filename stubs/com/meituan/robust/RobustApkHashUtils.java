// Stand-in for the Robust hot-fix runtime: reads the build's hash that the Robust build plugin
// writes into the assets as robust.apkhash; a build without the plugin has none.
package com.meituan.robust;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open("robust.apkhash")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
