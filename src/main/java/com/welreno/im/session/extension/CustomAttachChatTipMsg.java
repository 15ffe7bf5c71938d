/*
 * Holds a single from_content string, which starts empty and is written to and read from the JSON
 * key "from_content". The constructors pass 0 to the superclass, and CustomAttachParser.parse has
 * no case for 0.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachChatTipMsg extends CustomAttachment {
    private static final String KEY_FROM_CONTENT = "from_content";
    private String from_content = "";

    public CustomAttachChatTipMsg() {
        super(0);
    }

    public CustomAttachChatTipMsg(String from_content) {
        super(0);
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
        // If the key is missing, getString returns null, and that null replaces the empty-string
        // default instead of keeping it.
        from_content = data.getString(KEY_FROM_CONTENT);
    }
}
