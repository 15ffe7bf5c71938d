/*
 * Carries a url and a title as public fields and maps them to and from the JSON keys "url" and
 * "title". The 29 handed to the superclass is the case that CustomAttachParser.parse maps to this
 * class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachPleaseSubscribeConsultDate extends CustomAttachment {

    public String url;
    public String title;//标题

    public CustomAttachPleaseSubscribeConsultDate() {
        super(29);
    }

    public CustomAttachPleaseSubscribeConsultDate(String url, String title) {
        super(29);
        this.url = url;
        this.title = title;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(URL, url);
        data.put(TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Missing keys set these fields to null rather than keeping their earlier values.
        url = data.getString(URL);
        title = data.getString(TITLE);
    }

    private String URL = "url";
    private String TITLE = "title";
}
