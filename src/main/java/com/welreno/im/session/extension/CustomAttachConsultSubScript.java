/*
 * Models a consultation booking notice: a title, a product name, a booking time, a duration, a
 * service type, a link, an integer flag and a byte package marker. All are public fields that
 * packData writes to JSON and parseData reads back. Several JSON keys differ from the field names,
 * so the key constants below define the payload, not the fields. The 27 passed to the superclass
 * is the case that CustomAttachParser.parse uses for this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomAttachConsultSubScript extends CustomAttachment {

    public String title;//处理过程1 2 ...
    public String productName;
    public String consultDate;// 咨询开始时间
    public String consultTime;// 咨询时长
    public String consultType;// 咨询方式：文字／电话
    public String url;// 提示发布的链接
    public int flag;// 状态值
    /**
     * Neither constructor sets this field, so it packs as 0 unless something assigns it directly.
     */
    public byte isPackage = 0;//是否是套餐 0:否 1:是

    public CustomAttachConsultSubScript() {
        super(27);
    }

    public CustomAttachConsultSubScript(String title, String productName, String consultDate, String consultTime, String consultType, String url, int flag) {
        super(27);
        this.title = title;
        this.productName = productName;
        this.consultDate = consultDate;
        this.consultTime = consultTime;
        this.consultType = consultType;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(TITLE, title);
        data.put(PRODUCT_NAME, productName);
        // This field goes out under the key "bookingTime". In the same way, consultTime uses
        // "consultDuration" and consultType uses "serviceType", so a payload keyed by the field
        // names would not be read back.
        data.put(CONSULT_DATE, consultDate);
        data.put(CONSULT_TIME, consultTime);
        data.put(CONSULT_TYPE, consultType);
        data.put(URL, url);
        data.put(FLAG, flag);
        // As a byte, the field is written as a plain JSON number, so it arrives as 0 or 1.
        data.put(IS_PACKAGE, isPackage);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        title = data.getString(TITLE);
        productName = data.getString(PRODUCT_NAME);
        consultDate = data.getString(CONSULT_DATE);
        consultTime = data.getString(CONSULT_TIME);
        consultType = data.getString(CONSULT_TYPE);
        url = data.getString(URL);
        // getIntValue and getByteValue return 0 for missing keys, so older payloads parse
        // with default values.
        flag = data.getIntValue(FLAG);
        isPackage = data.getByteValue(IS_PACKAGE);
    }

    /**
     * These are the names used in the payload and must match whatever reads or writes it.
     */
    private String TITLE = "title";//处理过程咨询预约相关信息1 2 ...
    private String PRODUCT_NAME = "productName";// 咨询类型
    private String CONSULT_DATE = "bookingTime";// 咨询开始时间
    private String CONSULT_TIME = "consultDuration";// 咨询时长
    private String CONSULT_TYPE = "serviceType";// 咨询方式
    private String FLAG = "flag";// 状态值
    private String URL = "url";// 提示发布的链接
    private String IS_PACKAGE = "isPackage";// 是否是套餐 0：否 1：是
}
