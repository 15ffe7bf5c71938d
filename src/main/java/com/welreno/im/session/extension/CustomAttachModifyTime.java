/*
 * Carries a rescheduling notice made of two links, an integer dsmId and a title, mapped to the
 * JSON keys "user_url", "doc_url", "dsmId" and "title". It can be built from a WebViewBean
 * ModifyTimeBean or from the raw values. Every constructor first calls this(), so the superclass
 * always receives 21, the number that CustomAttachParser.parse maps to this class.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.obtenia.webview.WebViewBean;

public class CustomAttachModifyTime extends CustomAttachment {
    private String userUrl;
    private String docUrl;
    private int dsmId;
    private String title;

    public CustomAttachModifyTime() {
        super(21);
    }

    /**
     * this() runs first, and then every value is copied from the bean, so a null bean throws at
     * the first getter call.
     */
    public CustomAttachModifyTime(WebViewBean.DataBean.ModifyTimeBean modifyTimeBean) {
        this();
        this.userUrl = modifyTimeBean.getUser_url();
        this.docUrl = modifyTimeBean.getDoc_url();
        this.dsmId = modifyTimeBean.getDsmId();
        this.title = modifyTimeBean.getTitle();
    }

    /**
     * This constructor leaves title null.
     */
    public CustomAttachModifyTime(String userUrl, String docUrl, int dsmId) {
        this();
        this.userUrl = userUrl;
        this.docUrl = docUrl;
        this.dsmId = dsmId;
    }

    public CustomAttachModifyTime(String userUrl, String docUrl, int dsmId, String title) {
        this();
        this.userUrl = userUrl;
        this.docUrl = docUrl;
        this.dsmId = dsmId;
        this.title = title;
    }


    public String getDocUrl() {
        return docUrl;
    }

    public int getDsmId() {
        return dsmId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserUrl() {
        return userUrl;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_USER_URL, userUrl);
        data.put(KEY_DOC_URL, docUrl);
        data.put(KEY_DSM_ID, dsmId);
        data.put(KEY_TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        userUrl = data.getString(KEY_USER_URL);
        docUrl = data.getString(KEY_DOC_URL);
        // getInteger is unboxed into the int field, so a payload missing "dsmId" throws a
        // NullPointerException instead of defaulting to 0.
        dsmId = data.getInteger(KEY_DSM_ID);
        title = data.getString(KEY_TITLE);
    }

    private static final String KEY_USER_URL = "user_url";
    private static final String KEY_DOC_URL = "doc_url";
    private static final String KEY_DSM_ID = "dsmId";
    private static final String KEY_TITLE = "title";
}
