/*
 * Wraps one from_content string, which starts empty and is stored under the JSON key
 * "from_content". It mirrors CustomAttachChatTipMsg except that it passes 17 to the superclass,
 * the number that CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachTipMsg extends CustomAttachment {
    private static final String KEY_FROM_CONTENT = "from_content";
    private String from_content = "";

    public CustomAttachTipMsg() {
        super(17);
    }

    public CustomAttachTipMsg(String from_content) {
        super(17);
        this.from_content = from_content;
    }

    public String getFrom_content() {
        return from_content;
    }

    public void setFrom_content(String from_content) {
        this.from_content = from_content;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_FROM_CONTENT, from_content);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // If the key is absent, getString returns null and replaces the empty-string default.
        from_content = data.getString(KEY_FROM_CONTENT);
    }
}
