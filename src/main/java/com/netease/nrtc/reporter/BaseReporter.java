/*
 * Uploads one report event to a collection endpoint as a multipart form. report() queues
 * doReport() on a thread pool shared by all reporters. doReport then runs prepare(), posts the
 * request unless isCommit() is false, and calls dispose() when checkResult accepts the outcome.
 * The body is one JSON part followed by whatever addFilePart writes, usually through writeFile.
 * The JSON part holds common fields (the timestamp and session id captured when the reporter was
 * built, plus the device id) and the event fields filled in by addPrivateFiled.
 */
package com.netease.nrtc.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.ssl.HttpUtils;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.sdk.NRtc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReporter implements Reporter {
    public static final String TAG = "BaseReporter";
    /**
     * Every method first asks PatchProxy with this redirect; when the returned result isSupported,
     * that result is used and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps the pool between 2 and 4 threads: 8 CPUs give min(7,4)=4, then max(2,4)=4; 2 CPUs give
     * min(1,4)=1, then max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Static, so uploads from all reporter instances run on these threads, at most CORE_POOL_SIZE
     * at a time.
     */
    private static Executor executor = Executors.newScheduledThreadPool(CORE_POOL_SIZE);

    /**
     * Must be the same value in the Content-Type header and in the postMultipart call, because
     * each part opens with BOUNDARYSTR built from it.
     */
    private static final String BOUNDARY = "----WebKitFormBoundaryyEePCbPKpBvrs9OE";
    private static final String BOUNDARYSTR = "--" + BOUNDARY;
    private static final String LINE_FEED = "\r\n";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String OCTET_STREAM = HEADER_CONTENT_TYPE + ": application/octet-stream";
    private static final String REPORT_HEADER = "reporterHeader";
    private static final String HEADER_KEY_APP_KEY = "appkey";
    private static final String HEADER_SDK_TYPE = "sdktype";
    private static final String HEADER_SDK_VERSION = "sdkver";
    private static final String HEADER_PLATFORM = "platform";
    private static final String SDK_TYPE = "nrtc";

    private String session = null;
    private long time;
    private static String sSessionId = null;

    public BaseReporter(Context context) {
        this.context = context;
        // Fixed at construction, so the "time" field records when the reporter was created, not
        // when the upload ran.
        time = System.currentTimeMillis();
        // Copies the static session id now, so a later setSessionId does not change this reporter.
        session = sSessionId;
    }

    @Override
    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the network request off the caller's thread.
        executor.execute(() -> doReport());
    }

    /**
     * A reporter that returns false skips the upload, and doReport then passes a null result to
     * checkResult.
     */
    public boolean isCommit() {
        return true;
    }

    public JSONObject createCommonJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4856, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject common = new JSONObject();
        common.put("ver", "2.0");
        common.put("sdk_type", SDK_TYPE);
        common.put("time", time);
        // session_id is left out entirely when no session id was set before this reporter was
        // constructed.
        if (session != null) {
            common.put("session_id", session);
        }
        common.put("device_id", DeviceUtils.getDeviceId(context));
        return common;
    }

    public void doReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prepare();
        HttpUtils.HttpResult result = null;
        if (isCommit()) {
            result = sendRequest();
        }
        // Only checkResult and dispose are inside this try. An exception there is printed and
        // swallowed, and dispose is skipped if checkResult threw.
        try {
            // With the default checkResult, dispose runs whatever the outcome, including a null
            // result from a skipped or failed request.
            if (checkResult(result)) {
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpUtils.HttpResult sendRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858, new Class[0], HttpUtils.HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpUtils.HttpResult) proxyResult.result;
        }
        HttpUtils.HttpResult result;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HEADER_CONTENT_TYPE, "multipart/form-data; boundary=" + BOUNDARY);
        headers.put(HEADER_KEY_APP_KEY, EngineConfig.appKey);
        headers.put(HEADER_SDK_TYPE, SDK_TYPE);
        headers.put(HEADER_SDK_VERSION, NRtc.version().versionName);
        headers.put(HEADER_PLATFORM, "Android");
        // The callback writes the JSON part first and the file part second, so the event
        // description always comes before any attachment.
        result = HttpUtils.postMultipart("https://report-collector.example/statics/report/common/form", BOUNDARY, LINE_FEED, headers, (writer, os) -> {
            addCommonPart(writer);
            addFilePart(writer, os);
        });
        // A null result is logged as code 0 with an empty body.
        Trace.info(TAG, "reporter event=" + eventName() + " code=" + (result != null ? result.statusCode : 0) + " result=" + (result != null ? result.body : ""));
        return result;
    }

    private void addCommonPart(PrintWriter writer) {
        if (PatchProxy.proxy(new Object[]{writer}, this, changeQuickRedirect, false, 4859, new Class[]{PrintWriter.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = buildCommonPart();
        // Part layout: boundary line, disposition line, blank line, JSON text, CRLF.
        writer.append(BOUNDARYSTR).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + REPORT_HEADER + "\"").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(obj.toString()).append(LINE_FEED);
        writer.flush();
    }

    private JSONObject buildCommonPart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4860, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject obj = new JSONObject();
        // A JSONException is only printed. The part is still sent, and may lack "common" or
        // "event", or be just {} if createCommonJson threw.
        try {
            obj.put("common", createCommonJson());

            JSONObject event = new JSONObject();
            addPrivateFiled(event);
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void writeFile(PrintWriter writer, OutputStream os, String name, String fileName, File file) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, os, name, fileName, file}, this, changeQuickRedirect, false, 4861, new Class[]{PrintWriter.class, OutputStream.class, String.class, String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null file writes no part at all, not even headers.
        if (file == null) {
            return;
        }
        // file
        writer.append(BOUNDARYSTR).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append(OCTET_STREAM).append(LINE_FEED);
        writer.append(LINE_FEED);
        // The writer is flushed before raw bytes go to os, so the part headers are already out
        // ahead of the file content when both write the same body.
        writer.flush();

        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } finally {
            // Closing in finally releases the file even when a read or write throws.
            fis.close();
        }

        // This CRLF ends the file content before the next boundary line.
        writer.append(LINE_FEED).flush();
    }

    public void deleteFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 4862, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.info(TAG, "delete file path");
        // A null or empty path is logged and ignored.
        if (TextUtils.isEmpty(path)) {
            Trace.info(TAG, "delete file path empty");
            return;
        }
        File file = new File(path);
        deleteFile(file);
    }

    private void deleteFile(File f) {
        if (PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 4863, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // listFiles returns null for a plain file, so a file, or a directory with no entries, goes
        // to the else branch and is deleted directly.
        File[] sub = f.listFiles();
        if (sub != null && sub.length > 0) {
            for (File file : sub) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    deleteFile(file);
                }
            }
        } else {
            f.delete();
        }
    }

    /**
     * Only reporters constructed after this call pick up the new id.
     */
    public static void setSessionId(String sID) {
        sSessionId = sID;
    }

    public static String getSessionId() {
        String session = sSessionId;
        return session;
    }

    /**
     * Accepts any outcome by default.
     */
    public boolean checkResult(HttpUtils.HttpResult result) {
        return true;
    }

}
