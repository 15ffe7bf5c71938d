/*
 * Marks the confirm-or-cancel order card for the customer-service flow; it has no payload, so
 * packData returns null and parseData ignores its input.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 定制客服--道医客服--确认取消订单 type = 31
 */
public class CustomCustomerServiceCardAttachment extends CustomAttachment {
    public CustomCustomerServiceCardAttachment() {
        super(31);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
