/*
 * Carries two strings for the assistant switch tips: hidden_app, kept in the app, and to_content,
 * shown to the user, each stored under a key of the same name.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 转km小助手，比较试用，联系客服，优惠之后互相转的提示小助手   type=40
 */
public class CustomAttachmentSwitchKeFuTips extends CustomAttachment {
    private static final String KEY_HIDDEN_APP = "hidden_app";
    private static final String KEY_TO_CONTENT = "to_content";

    public String hidden_app;//隐藏在app的消息
    public String to_content;//对用户显示的问

    public CustomAttachmentSwitchKeFuTips() {
        super(40);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_HIDDEN_APP, hidden_app);
        jsonObject.put(KEY_TO_CONTENT, to_content);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        hidden_app = data.getString(KEY_HIDDEN_APP);
        // Each key is read on its own, so a missing one leaves only that field null.
        to_content = data.getString(KEY_TO_CONTENT);
    }
}
