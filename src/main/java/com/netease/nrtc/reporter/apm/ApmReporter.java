/*
 * Reports monitoring statistics through the shared reporter flow: addPrivateFiled serializes the
 * ApmStats given at construction into a new JSON object and stores it in the caller's payload
 * under the event name "apm". The other lifecycle hooks are empty, so this reporter does no
 * preparation, attaches no file part and has nothing to release.
 */
package com.netease.nrtc.reporter.apm;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nrtc.reporter.BaseReporter;
import com.netease.nrtc.stats.ApmStats;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmReporter extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * monitor stats
     */
    private ApmStats stats;

    public ApmReporter(Context context, ApmStats stats) {
        super(context);
        this.stats = stats;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void addPrivateFiled(JSONObject object) throws JSONException {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4864, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject item = new JSONObject();
        // The stats write into their own object, so the payload is shaped as {"apm": {...}} and
        // none of their fields land in the root object.
        stats.writeJson(context, item);
        object.put(eventName(), item);
    }

    @Override
    public void addFilePart(PrintWriter writer, OutputStream output) throws IOException {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String eventName() {
        return "apm";
    }
}
