/*
 * Collects report records into per-class batches and uploads them together as one multipart form
 * post. report() routes each record under the instance lock; flush() runs on a dedicated handler
 * thread, drains every non-empty batch into one JSON object keyed by batch name, and posts it with
 * a common header. Flushes happen every 60 seconds and early after each 20th reported event.
 * start() must run before stop(), which cancels the timer, does a final flush and quits the
 * thread.
 */
package com.netease.nrtc.reporter.manager;

import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nrtc.base.HandlerUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.ssl.HttpUtils;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.reporter.disconnect.DisconnectEvent;
import com.netease.nrtc.reporter.disconnect.DisconnectInfo;
import com.netease.nrtc.reporter.operation.OperationInfo;
import com.netease.nrtc.reporter.operation.OperationType;
import com.netease.nrtc.reporter.ip.IpChangeBatch;
import com.netease.nrtc.reporter.ip.IpRecord;
import com.netease.nrtc.reporter.recv.frame.RecvFirstFrameInfo;
import com.netease.nrtc.reporter.recv.frame.RecvFirstFrameReport;
import com.netease.nrtc.reporter.recv.packet.RecvFirstPackageInfo;
import com.netease.nrtc.reporter.recv.packet.RecvFirstPackageReport;
import com.netease.nrtc.reporter.send.SendFirstPackageInfo;
import com.netease.nrtc.reporter.send.SendFirstPackageReport;
import com.netease.nrtc.reporter.stream.ChangeStreamReport;
import com.netease.nrtc.reporter.stream.StreamLevelInfo;
import com.netease.nrtc.sdk.NRtc;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    private static class SingletonHolder {
        static final ReportManager instance = new ReportManager();
    }

    /**
     * Counts events reported since the last flush that uploaded something, including records with
     * no matching batch; guarded by the instance lock.
     */
    private int eventCount = 0;
    private Handler handler;
    /**
     * Keyed by the exact runtime class, so a subclass of a registered record class finds no batch
     * and its records are dropped.
     */
    private HashMap<Class, Batch> reporters = new HashMap<>();
    /**
     * Set only after start() has created the handler; while it is false, report() ignores every
     * record.
     */
    private final AtomicBoolean running = new AtomicBoolean();

    private static String sessionId;

    private ReportManager() {
        reporters.put(OperationInfo.class, new OperationType());
        reporters.put(IpRecord.class, new IpChangeBatch());
        reporters.put(StreamLevelInfo.class, new ChangeStreamReport());
        reporters.put(RecvFirstFrameInfo.class, new RecvFirstFrameReport());
        reporters.put(RecvFirstPackageInfo.class, new RecvFirstPackageReport());
        reporters.put(SendFirstPackageInfo.class, new SendFirstPackageReport());
        reporters.put(DisconnectInfo.class, new DisconnectEvent());
    }

    public static ReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public void start() {
        HandlerThread thread = new HandlerThread("report_manager");
        thread.start();
        handler = new Handler(thread.getLooper());
        scheduleFlush(60000);
        running.set(true);
    }

    public void stop() {
        running.set(false);

        final Handler current = handler;
        // The pending periodic flush is cancelled first so that flushTask cannot re-arm the timer
        // after the final flush below.
        current.removeCallbacks(flushTask);
        current.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler thread after any work already queued, so records reported
                // before stop are still uploaded before the thread quits.
                flush();
                HandlerUtils.quit(current);
            }
        });
    }

    public void report(JsonReport record) {
        if (!running.get()) {
            return;
        }

        boolean flushEarly;
        synchronized (this) {
            // Records whose class has no registered batch are not stored, but they still count
            // toward the early-flush threshold.
            Batch batch = reporters.get(record.getClass());
            if (batch != null) {
                batch.addRecord(record);
            }

            ++eventCount;
            // With eventCount at 20, 20 % 20 == 0 triggers a flush. The count resets only when a
            // flush actually uploads something.
            flushEarly = eventCount % 20 == 0;
        }

        // upload early after every 20 reported events
        if (flushEarly && handler != null) {
            // flushTask also reschedules the 60-second timer, so an early flush pushes the next
            // periodic flush back.
            handler.post(flushTask);
        }
    }

    private void flush() {
        JSONObject data = new JSONObject();
        boolean upload = false;
        synchronized (this) {
            // All batches are drained under the lock, so report() cannot add to a batch between
            // its serialization and clear().
            Set<Map.Entry<Class, Batch>> entries = reporters.entrySet();
            try {
                for (Map.Entry<Class, Batch> entry : entries) {
                    Batch batch = entry.getValue();
                    if (batch.hasItems()) {
                        data.put(batch.getName(), batch.toJsonArray());
                        upload = true;
                        batch.clear();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (upload) {
                eventCount = 0;
            }
        }

        if (!upload) {
            return;
        }

        // The network post happens outside the lock, so reporting threads are not blocked during
        // the upload.
        upload(data);
    }

    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
            scheduleFlush(60000);
        }
    };


    public JSONObject buildCommonHeader() throws JSONException {
        JSONObject resultJson = new JSONObject();
        resultJson.put("ver", "2.0");
        resultJson.put("sdk_type", "nrtc");
        resultJson.put("time", System.currentTimeMillis());
        if (sessionId != null) {
            resultJson.put("session_id", sessionId);
        }
        resultJson.put("device_id", DeviceUtils.getDeviceId(EngineConfig.context));
        return resultJson;
    }

    private JSONObject wrapEvent(JSONObject event) {
        JSONObject result = new JSONObject();
        try {
            result.put("common", buildCommonHeader());
            result.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void writeForm(PrintWriter writer, JSONObject event) {
        JSONObject data = wrapEvent(event);
        // Writes a single form part named reporterHeader whose body is the {common, event} JSON.
        // The boundary must match the one in upload()'s Content-Type header.
        writer.append("------WebKitFormBoundaryyEePCbPKpBvrs9OE").append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"reporterHeader\"").append("\r\n");
        writer.append("\r\n");
        writer.append(data.toString()).append("\r\n");
        writer.flush();
    }

    private HttpUtils.HttpResult upload(JSONObject event) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryyEePCbPKpBvrs9OE");
        headers.put("appkey", EngineConfig.appKey);
        headers.put("sdktype", "nrtc");
        headers.put("sdkver", NRtc.version().versionName);
        headers.put("platform", "Android");

        // The body is streamed through ReportPart, which calls back into writeParts on this
        // manager.
        HttpUtils.HttpResult result = HttpUtils.postMultipart("https://stats.report.example/statics/report/common/form", "----WebKitFormBoundaryyEePCbPKpBvrs9OE",
                "\r\n", headers, new ReportPart(this, event));

        // A null result is logged as code 0 with an empty body. The result is returned, but
        // flush() ignores it.
        Trace.info("ReportManager", "reporter code=" + (result != null ? result.statusCode : 0) + " result=" + (result != null ? result.body : ""));
        return result;
    }

    final void writeParts(JSONObject event, PrintWriter writer, OutputStream outputStream) throws IOException {
        writeForm(writer, event);
    }

    public static void setSessionId(String id) {
        Trace.info("ReportManager", "sessinId " + id);
        sessionId = id;
    }


    /**
     * Removing first keeps at most one pending flushTask, so repeated scheduling does not stack
     * timers.
     */
    private void scheduleFlush(long delay) {
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, delay);
    }
}
