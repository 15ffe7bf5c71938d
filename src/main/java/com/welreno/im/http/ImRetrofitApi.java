package com.welreno.im.http;

import com.obtenia.ydlnet.ApiProvider;

/**
 * Where the chat cards get their HTTP services from (the app's API client).
 */
public final class ImRetrofitApi {
    public static final ImRetrofitApi instance = new ImRetrofitApi();

    private ImRetrofitApi() {
    }

    public ImRetrofitService getService() {
        return ApiProvider.getService(ImRetrofitService.class);
    }
}
