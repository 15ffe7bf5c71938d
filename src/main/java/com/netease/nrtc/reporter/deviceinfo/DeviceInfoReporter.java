/*
 * Reports basic device and SDK facts as a JSON-only "deviceinfo" event and retries when the upload
 * fails. checkResult treats anything but HTTP 200 as failure and, on the first failure, posts a
 * TimerStarter through ThreadHelper, which calls startTimer. That CountDownTimer calls
 * reportIfActive on each tick and on finish. The disposed flag and the timer field are shared
 * between the reporting path and the timer callbacks; dispose stops further retries by setting the
 * flag and cancelling the timer.
 */
package com.netease.nrtc.reporter.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.ssl.HttpUtils;
import com.netease.nrtc.base.thread.ThreadHelper;
import com.netease.nrtc.device.DeviceIdInfo;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.BaseReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报设备信息，上报失败时定时重试
 */
public class DeviceInfoReporter extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by dispose and read from timer callbacks on another thread, hence volatile. Once it
     * is true, ticks no longer call report.
     */
    private volatile boolean disposed = false;
    /**
     * Stays non-null after the first failure, which keeps checkResult from starting a second retry
     * round for this instance.
     */
    private volatile CountDownTimer timer;

    public static void send() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4894, new Class[0], void.class).isSupported) {
            return;
        }
        new DeviceInfoReporter(EngineConfig.appContext).report();
    }

    private DeviceInfoReporter(Context context) {
        super(context);
    }

    /**
     * Nothing to gather beforehand, because every field is read from EngineConfig, Build and
     * DeviceIdInfo when the JSON is built.
     */
    @Override
    public void prepare() {
    }

    @Override
    public String eventName() {
        return "deviceinfo";
    }

    @Override
    public void addPrivateFiled(JSONObject obj) throws JSONException {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4895, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Payload under the key "deviceinfo": app_key, sdk_ver, platform "Android", compat_id,
        // os_ver, manufacturer and model. os_ver is the API level as a string, for example "33".
        JSONObject subObj = new JSONObject();
        subObj.put("app_key", EngineConfig.appKey);
        subObj.put("sdk_ver", "4.10.0");
        subObj.put("platform", "Android");
        subObj.put("compat_id", DeviceIdInfo.get(this.context).getCompatId());
        subObj.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        subObj.put("manufacturer", Build.MANUFACTURER);
        subObj.put("model", Build.MODEL);
        obj.put(eventName(), subObj);
    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream out) throws IOException {
    }

    @Override
    public boolean checkResult(HttpUtils.HttpResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4896, new Class[]{HttpUtils.HttpResult.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only status 200 counts as success. A null result, or another status such as 500, is a
        // failure and may start the retry timer.
        boolean success = result != null && result.statusCode == 200;
        if (!(success || this.timer != null)) {
            scheduleTimer();
        }
        return success;
    }

    private void scheduleTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], void.class).isSupported) {
            return;
        }
        // The timer is created on the thread that ThreadHelper runs TimerStarter on, not on the
        // caller's thread.
        ThreadHelper.post(new TimerStarter(this));
    }

    // 60秒内每15秒重新上报一次
    final void startTimer() {
        // Each tick and the final onFinish call report again, so a failed upload is retried about
        // every 15 s until 60 s have passed. Failures during these retries start no new timer
        // because the field is already set.
        this.timer = new CountDownTimer(60000L, 15000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long l) {
                if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 4900, new Class[]{long.class}, void.class).isSupported) {
                    return;
                }
                DeviceInfoReporter.this.reportIfActive();
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4901, new Class[0], void.class).isSupported) {
                    return;
                }
                DeviceInfoReporter.this.reportIfActive();
            }
        };
        this.timer.start();
    }

    private void reportIfActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], void.class).isSupported) {
            return;
        }
        if (!this.disposed) {
            report();
        }
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4899, new Class[0], void.class).isSupported) {
            return;
        }
        // Set before cancelling, so any tick arriving after this point sees the flag and skips
        // report.
        this.disposed = true;
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Always commits, since the payload needs no preparation to be valid.
     */
    @Override
    public boolean isCommit() {
        return true;
    }
}
