package com.obtenia.ydlcommon.data;

/**
 * Entry to the app-wide data: the in-memory store ({@link #getRam()}, also the field {@code ram})
 * and the base library's HTTP calls ({@link #getHttp()}).
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    public static final AppRam ram = new AppRam();

    private static final AppHttp http = new AppHttp();

    private AppContext() {
    }

    public static AppRam getRam() {
        return ram;
    }

    public static AppHttp getHttp() {
        return http;
    }
}
