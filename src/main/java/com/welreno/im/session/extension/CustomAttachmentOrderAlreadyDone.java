/*
 * Holds a finished-order message: title, integer status, consult duration, service type, order and
 * news-order ids, booking time and link, copied between public fields and a fastjson JSONObject.
 * packData and parseData pair each field with the same key, using a mix of per-instance and static
 * key constants.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 已服务完成的消息 type=39
 */
public class CustomAttachmentOrderAlreadyDone extends CustomAttachment {
    private String TITLE = "title";
    private String STATUS = "status";
    private String CONSULTDURATION = "consultDuration";
    private String SERVICETYPE = "serviceType";
    private String ORDERID = "orderId";
    private static final String KEY_BOOKING_TIME = "bookingTime";
    private static final String KEY_URL = "url";
    private static final String KEY_NEWS_ORDER_ID = "newsOrderId";

    //消息本身，——此次订单已完成
    public String title;
    /**
     * Stays 0 until parseData runs, and packs as a JSON number.
     */
    public int status;
    //用户的咨询时间
    public String consultDuration;
    public String serviceType;
    public String orderId;
    public String bookingTime;
    public String url;
    public String newsOrderId;
    CustomAttachmentOrderAlreadyDone() {
        super(39);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TITLE, title);
        jsonObject.put(STATUS, status);
        jsonObject.put(CONSULTDURATION, consultDuration);
        jsonObject.put(SERVICETYPE, serviceType);
        jsonObject.put(ORDERID, orderId);
        jsonObject.put(KEY_BOOKING_TIME, bookingTime);
        jsonObject.put(KEY_URL, url);
        jsonObject.put(KEY_NEWS_ORDER_ID, newsOrderId);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(TITLE);
        // Requires status in the payload: an absent key makes getInteger return null, and unboxing
        // that into the int field throws NullPointerException.
        status = data.getInteger(STATUS);
        // consultDuration is read as a string, so a numeric JSON value like 30 arrives as "30".
        consultDuration = data.getString(CONSULTDURATION);
        serviceType = data.getString(SERVICETYPE);
        orderId = data.getString(ORDERID);
        bookingTime = data.getString(KEY_BOOKING_TIME);
        url = data.getString(KEY_URL);
        newsOrderId = data.getString(KEY_NEWS_ORDER_ID);
    }
}
