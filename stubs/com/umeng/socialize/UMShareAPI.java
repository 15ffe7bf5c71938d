// Stand-in for Umeng share (com.umeng.umsdk:share-core / share-wx), which no registry serves:
// platform sign-in. No QQ/WeChat app is present on this host, so a user-info request ends in
// onError (as the SDK reports a platform that is not installed); removing an authorisation
// always succeeds.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            shareConfig = config;
        }
    }

    public UMShareConfig getShareConfig() {
        return shareConfig;
    }

    /** Whether the platform's app is installed: never on this host. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(() -> listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                new IllegalStateException(platform + " is not installed")));
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Log.i(TAG, "deleteOauth " + platform);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap()));
    }

    /** Results of the platforms' own activities would arrive here; this host starts none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
