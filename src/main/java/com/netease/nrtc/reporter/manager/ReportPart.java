/*
 * Adapter handed to HttpUtils.postMultipart: when the request body is written, it forwards the
 * writer and stream to ReportManager.writeParts along with the event captured at construction.
 */
package com.netease.nrtc.reporter.manager;

import com.netease.nrtc.base.ssl.FormPartWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONObject;

public final class ReportPart implements FormPartWriter {

    private final ReportManager manager;
    private final JSONObject event;

    ReportPart(ReportManager manager, JSONObject event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void writeTo(PrintWriter writer, OutputStream outputStream) throws IOException {
        manager.writeParts(event, writer, outputStream);
    }
}
