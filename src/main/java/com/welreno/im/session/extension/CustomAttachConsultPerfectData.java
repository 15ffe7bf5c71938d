/*
 * Carries a url, title, tips and an integer flag as public fields and round-trips them through a
 * JSON object whose keys match the field names. The 28 given to the superclass is the case that
 * CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachConsultPerfectData extends CustomAttachment {

    public String url;
    public String title;
    public String tips;
    public int flag;// 状态值

    public CustomAttachConsultPerfectData() {
        super(28);
    }

    public CustomAttachConsultPerfectData(String url, String title, String tips, int flag) {
        super(28);
        this.url = url;
        this.title = title;
        this.tips = tips;
        this.flag = flag;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(URL, url);
        data.put(TITLE, title);
        data.put(TIPS, tips);
        data.put(FLAG, flag);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        url = data.getString(URL);
        title = data.getString(TITLE);
        tips = data.getString(TIPS);
        // getInteger returns an Integer that is unboxed into flag, so a payload without "flag"
        // throws a NullPointerException here. CustomAttachConsultSubScript reads the same key with
        // getIntValue, which falls back to 0.
        flag = data.getInteger(FLAG);
    }

    private final String URL = "url";
    private final String TITLE = "title";
    private final String TIPS = "tips";
    private final String FLAG = "flag";
}
