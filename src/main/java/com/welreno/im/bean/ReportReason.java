package com.welreno.im.bean;

/** A reason a chat can be reported for. */
public class ReportReason {
    private final String report_id;
    private final String content;

    public ReportReason(String reportId, String content) {
        this.report_id = reportId;
        this.content = content;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getContent() {
        return content;
    }
}
