/*
 * Marks a message as blocked by the sensitive-word filter; it has no payload, so packData returns
 * null and parseData ignores its input.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 敏感词屏蔽type = 41
 */
public class CustomAttachmentFilter extends CustomAttachment {
    public CustomAttachmentFilter() {
        super(41);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
