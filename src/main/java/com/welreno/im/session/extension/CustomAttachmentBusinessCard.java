/*
 * Holds an expert business card: name, certifications line, head image, tags, feedback rate and
 * several counters, copied between public fields and a fastjson JSONObject. The constructor is
 * package-private, so only classes in this package can create cards.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 名片 type 34
 */
public class CustomAttachmentBusinessCard extends CustomAttachment {
    /**
     * Several JSON keys differ from the field names: secondTitle travels as teamCertifications,
     * expertImg as head and tagList as tag2, so renaming a field leaves the wire format unchanged.
     */
    private String NAME = "name";
    private String SECONDTITLE = "teamCertifications";
    private String EXPERTIMG = "head";
    private String TAGLIST = "tag2";
    private String FEEDBACKRATE = "feedbackRate";
    private String COMMENTNUM = "commentNum";
    private String WORKYEARS = "workYears";
    private String ORDERNUM = "orderNum";
    private String HELPLONG = "helpLong";
    private String DOCTORCARDURL = "doctorCardUrl";

    public String name;
    public String secondTitle;
    public String expertImg;
    public String tagList;
    /**
     * The 0f default holds only for cards built locally; parseData replaces it with getFloat,
     * which gives null when feedbackRate is absent.
     */
    public Float feedbackRate = 0f;
    public String commentNum;
    public String workYears;
    public String orderNum;
    public String helpLong;
    public String doctorCardUrl;

    CustomAttachmentBusinessCard() {
        super(34);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(NAME, name);
        jsonObject.put(SECONDTITLE, secondTitle);
        jsonObject.put(EXPERTIMG, expertImg);
        jsonObject.put(TAGLIST, tagList);
        jsonObject.put(FEEDBACKRATE, feedbackRate);
        jsonObject.put(COMMENTNUM, commentNum);
        jsonObject.put(WORKYEARS, workYears);
        jsonObject.put(ORDERNUM, orderNum);
        jsonObject.put(HELPLONG, helpLong);
        jsonObject.put(DOCTORCARDURL, doctorCardUrl);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        name = data.getString(NAME);
        secondTitle = data.getString(SECONDTITLE);
        expertImg = data.getString(EXPERTIMG);
        tagList = data.getString(TAGLIST);
        feedbackRate = data.getFloat(FEEDBACKRATE);
        // Counts such as commentNum and orderNum are read as strings, so a JSON number like 12
        // becomes "12".
        commentNum = data.getString(COMMENTNUM);
        workYears = data.getString(WORKYEARS);
        orderNum = data.getString(ORDERNUM);
        helpLong = data.getString(HELPLONG);
        doctorCardUrl = data.getString(DOCTORCARDURL);
    }
}
