/*
 * Holds an assistant message about a received payment: a fee string, a title, a link and an
 * integer orPay flag, moved to and from a fastjson JSONObject. Both constructors pass the same
 * type code to CustomAttachment. packData and parseData use the same four keys, so a packed object
 * parses back to the same field values.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 小助手，已打款
 */
public class CustomAttachAssistantReceivedMoney extends CustomAttachment {
    private static final String KEY_NUM = "num";
    private static final String KEY_OR_PAY = "orPay";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * Starts as an empty string, so getters on a default-built instance return it rather than null
     * until a setter or parseData runs.
     */
    private String num = "";//本次咨询的费用
    private String title = "";
    private String url = "";
    private int orPay;

    public CustomAttachAssistantReceivedMoney() {
        super(33);
    }

    public CustomAttachAssistantReceivedMoney(String num, String title, int orPay, String url) {
        super(33);
        this.num = num;
        this.title = title;
        this.orPay = orPay;
        this.url = url;
    }

    public String getNum() {
        return num;
    }

    public int getOrPay() {
        return orPay;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_URL, url);
        data.put(KEY_TITLE, title);
        data.put(KEY_NUM, num);
        data.put(KEY_OR_PAY, orPay);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        url = data.getString(KEY_URL);
        title = data.getString(KEY_TITLE);
        num = data.getString(KEY_NUM);
        // Requires orPay in the payload: getInteger yields null for a missing key, and unboxing
        // that into the int field throws NullPointerException.
        orPay = data.getInteger(KEY_OR_PAY);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrPay(int orPay) {
        this.orPay = orPay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
