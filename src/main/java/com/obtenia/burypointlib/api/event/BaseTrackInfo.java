/*
 * Carries the fields shared by the tracking records: a platform code, an app id and an app
 * version.
 */
package com.obtenia.burypointlib.api.event;

import com.obtenia.burypointlib.ClickTracker;

/**
 * 埋点基础信息
 * 应用ID和包版本
 */
public class BaseTrackInfo {

    String appId;
    String appVersion;

    int iosAndroid;

    public BaseTrackInfo() {
        iosAndroid = 2;
        // These values are read once from the ClickTracker singleton here, so later changes there
        // do not reach existing objects.
        appId = ClickTracker.getInstance().getAppId();
        appVersion = ClickTracker.getInstance().getAppVersion();
    }
}
