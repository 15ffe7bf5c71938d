package com.obtenia.burypointlib;

import android.app.Activity;
import android.util.Log;

import com.obtenia.burypointlib.api.ApiEndpoints;
import com.obtenia.burypointlib.api.response.TrackPayload;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tracking editor: while {@code openEdit} is on (set by an operator with edit permission),
 * each clicked spot is sent to the tracking service as a point to name (addOrUpdate).
 */
public class 自谐 {

    /** Read by name (reflection) from the Flutter channel, so it keeps this name. */
    private static boolean openEdit = false;
    private static String baseUrl = null;
    private static OkHttpClient client;

    public static boolean isEditOpen() {
        return openEdit;
    }

    public static void setEditOpen(boolean open) {
        openEdit = open;
    }

    /** Points the editor at another tracking server (the default follows the environment). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String currentBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return ClickTracker.getInstance().isTestEnv() ? ApiEndpoints.testBaseUrl : ApiEndpoints.baseUrl;
    }

    /**
     * Offers the spot [path] (shown as [name]) of the page [activity] to the editor; does nothing
     * while editing is off.
     */
    public static void trackClick(Activity activity, String path, String name) {
        if (!openEdit || path == null || path.isEmpty()) {
            return;
        }
        String page = activity != null ? activity.getClass().getName() : "";
        TrackPayload payload = new TrackPayload(path, name != null && !name.isEmpty() ? name : page);
        String json = new Gson().toJson(payload);
        Request request = new Request.Builder()
                .url(currentBaseUrl() + ApiEndpoints.addOrUpdatePath)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        synchronized (自谐.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("ClickTracker", "editor upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
