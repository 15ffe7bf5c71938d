/*
 * Carries a num string, a title, an integer orPay and an order id, mapped to the JSON keys "num",
 * "title", "orPay" and "orderid". The string fields start empty, so a default-constructed instance
 * packs empty strings rather than nulls. The 13 given to the superclass is the case that
 * CustomAttachParser.parse uses for this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachReceivedMoney extends CustomAttachment {

    private String num = "";
    private String title = "";
    private int orPay;
    /**
     * The field is spelled orderid to match the lowercase JSON key, while its constructor
     * parameter and accessors use orderId.
     */
    private String orderid = "";

    public CustomAttachReceivedMoney() {
        super(13);
    }

    public CustomAttachReceivedMoney(String num, String title, int orPay, String orderId) {
        super(13);
        this.num = num;
        this.title = title;
        this.orPay = orPay;
        this.orderid = orderId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getOrPay() {
        return orPay;
    }

    public void setOrPay(int orPay) {
        this.orPay = orPay;
    }

    public String getOrderId() {
        return orderid;
    }

    public void setOrderId(String orderId) {
        this.orderid = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ORDER_ID, orderid);
        data.put(KEY_TITLE, title);
        data.put(KEY_NUM, num);
        data.put(KEY_OR_PAY, orPay);
        return data;
    }
    @Override
    public void parseData(JSONObject data) {
        // A missing string key overwrites the empty default with null.
        orderid = data.getString(KEY_ORDER_ID);
        title = data.getString(KEY_TITLE);
        num = data.getString(KEY_NUM);
        // The Integer from getInteger is unboxed, so a payload without "orPay" throws a
        // NullPointerException here.
        orPay = data.getInteger(KEY_OR_PAY);
    }

    private static final String KEY_TITLE = "title";
    private static final String KEY_NUM = "num";
    private static final String KEY_ORDER_ID = "orderid";
    private static final String KEY_OR_PAY = "orPay";
}
