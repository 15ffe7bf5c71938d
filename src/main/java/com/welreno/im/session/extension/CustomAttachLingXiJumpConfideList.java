/*
 * Marks a button-triggered jump to the consultation list; it carries no data, so packData returns
 * an empty JSONObject and parseData ignores its input.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 金刚位按钮的跳转  咨询页面 type = 73
 */

public class CustomAttachLingXiJumpConfideList extends CustomAttachment {

    public CustomAttachLingXiJumpConfideList(){
        super(73);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
