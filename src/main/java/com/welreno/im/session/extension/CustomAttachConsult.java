/*
 * Holds a url and a title that packData writes into a JSON object and parseData reads back under
 * the same two keys, "url" and "title". The 7 passed to the superclass is the number that
 * CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachConsult extends CustomAttachment {

    private String url;
    private String title;

    public CustomAttachConsult() {
        super(7);
    }

    public CustomAttachConsult(String url, String title) {
        super(7);
        this.url = url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_URL, url);
        data.put(KEY_TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        url = data.getString(KEY_URL);
        title = data.getString(KEY_TITLE);
    }

    /**
     * packData and parseData both use these keys, so renaming either string changes the payload on
     * both sides.
     */
    private final String KEY_URL = "url";
    private final String KEY_TITLE = "title";

}
