/*
 * Holds a pocket id and a title, packed under "pocket_id" and "title". The 10 passed to the
 * superclass is the case that CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.welreno.common.tools.LogUtils;

public class CustomAttachRedPacket extends CustomAttachment {

    public CustomAttachRedPacket() {
        super(10);
    }

    public CustomAttachRedPacket(String pocketId, String title) {
        super(10);
        this.pocket_id = pocketId;
        this.title = title;
    }

    public String getPocket_id() {
        return pocket_id;
    }

    public String getTitle() {
        // Logs the title on every call, before any stripping.
        LogUtils.d("repacket title: " + title);
        // A leading "[红包]" is removed and the result is stored back into title, so later packData
        // calls send the shortened text. For example, "[红包]恭喜" returns "恭喜", and a second call
        // finds no marker and returns it unchanged.
        if(!TextUtils.isEmpty(title) && title.startsWith("[红包]")){
            title = title.substring("[红包]".length(), title.length());
        }
        return title;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_POCKET_ID, pocket_id);
        data.put(KEY_TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        pocket_id = data.getString(KEY_POCKET_ID);
        title = data.getString(KEY_TITLE);
    }

    private String pocket_id;
    private String title;

    private static final String KEY_POCKET_ID = "pocket_id";
    private static final String KEY_TITLE = "title";
}
