/*
 * Carries one description string for a jump to DaoYi, stored under the key desc; the
 * package-private constructor limits creation to this package.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 跳转到导医 type 35
 */
public class CustomAttachmentJumpToDaoYi extends CustomAttachment {
    private String DESC = "desc";

    public String desc;
    CustomAttachmentJumpToDaoYi() {
        super(35);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(DESC, desc);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        desc = data.getString(DESC);
    }
}
