/*
 * Shows a short toast from any thread by posting the Toast call to a handler bound to the main
 * looper.
 */
package com.obtenia.burypointlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Created once when the class loads, so every call reuses the same main-thread handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String message) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
