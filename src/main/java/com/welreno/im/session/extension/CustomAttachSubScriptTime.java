/*
 * Carries a single title string packed under the JSON key "title". The 16 given to the superclass
 * is the case that CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachSubScriptTime extends CustomAttachment {

    private String title;//处理过程咨询预约相关信息1 2 ...

    public CustomAttachSubScriptTime() {
        super(16);
    }

    public CustomAttachSubScriptTime(String title) {
        super(16);
        this.title = title;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A payload without "title" sets the field to null.
        title = data.getString(TITLE);
    }

    private String TITLE = "title";
}
