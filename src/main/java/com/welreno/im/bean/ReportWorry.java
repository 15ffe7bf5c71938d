package com.welreno.im.bean;

/** A report by [uid] for reason [report_id] ([content]) of the thing [relation_id] of kind [type] (2: a chat). */
public class ReportWorry {
    public int uid;
    public int report_id;
    public int relation_id;
    public String content;
    public int type;

    public ReportWorry(int uid, int reportId, int relationId, String content, int type) {
        this.uid = uid;
        this.report_id = reportId;
        this.relation_id = relationId;
        this.content = content;
        this.type = type;
    }
}
