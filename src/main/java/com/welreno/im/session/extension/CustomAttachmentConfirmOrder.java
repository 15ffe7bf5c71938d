/*
 * Holds the data behind a confirm-order message: title text, an integer status, booking time,
 * service type, order, service and news-order ids and a link, serialized through fastjson. The
 * constructor is package-private, and the static key constants are shared by packData and
 * parseData.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 确认接单按钮 type = 38
 */
public class CustomAttachmentConfirmOrder extends CustomAttachment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_STATUS = "status";
    private static final String KEY_BOOKING_TIME = "bookingTime";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_SERVICE_ID = "serviceId";//服务id
    private static final String KEY_NEWS_ORDER_ID = "newsOrderId";
    private static final String KEY_URL = "url";

    public String title;//消息本身
    public int status;
    public String bookingTime;
    /**
     * The field name servicetype is all lower case, but it maps to the key serviceType in both
     * directions.
     */
    public String servicetype;
    public String orderId;
    public String serviceId;
    public String newsOrderId;
    public String url;
    public String consultDuration;
    //定制服务-》定制商品名称
    public String productName;

    CustomAttachmentConfirmOrder() {
        super(38);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TITLE, title);
        // status is an int, so an instance whose status was never set packs 0.
        jsonObject.put(KEY_STATUS, status);
        jsonObject.put(KEY_BOOKING_TIME, bookingTime);
        jsonObject.put(KEY_SERVICE_TYPE, servicetype);
        jsonObject.put(KEY_ORDER_ID, orderId);
        jsonObject.put(KEY_SERVICE_ID, serviceId);
        jsonObject.put(KEY_NEWS_ORDER_ID, newsOrderId);
        jsonObject.put(KEY_URL, url);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        // Requires status in the payload: getInteger returns null for an absent key, and unboxing
        // that into the int field throws NullPointerException. fastjson converts a string value
        // such as "1" to 1.
        status = data.getInteger(KEY_STATUS);
        bookingTime = data.getString(KEY_BOOKING_TIME);
        servicetype = data.getString(KEY_SERVICE_TYPE);
        orderId = data.getString(KEY_ORDER_ID);
        serviceId = data.getString(KEY_SERVICE_ID);
        newsOrderId = data.getString(KEY_NEWS_ORDER_ID);
        url = data.getString(KEY_URL);
    }
}
