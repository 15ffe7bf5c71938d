package com.obtenia.ydlcommon.data.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson shared by the HTTP layer (Retrofit's converter) and the code that parses or writes
 * JSON by hand. Reachable as JsonHelper.getGson(), JsonHelper.gson and JsonHelper.INSTANCE.getGson().
 */
public final class JsonHelper {
    public static final JsonHelper INSTANCE = new JsonHelper();

    public static final Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    private JsonHelper() {
    }

    public static Gson getGson() {
        return gson;
    }
}
