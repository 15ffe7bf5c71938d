// Stand-in for the MSA (MIIT) device identifier SDK, com.bun.miitmdid, which no registry serves.
// The real JLibrary loads the SDK's native library; here there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
    }

    static Context getContext() {
        return context;
    }
}
