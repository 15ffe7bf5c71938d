/*
 * Attachment with type code 6 that carries three string values. The three-argument constructor
 * sets them for sending, parseData fills them from a received payload, and packData writes them
 * back under the same keys, so a pack followed by a parse returns equal values.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentEvaluate extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DOC_URL_KEY = "doc_url";
    private static final String ORDER_ID_KEY = "orderid";
    private static final String USER_URL_KEY = "user_url";
    private String doc_url;
    private String orderid;
    private String user_url;

    /**
     * Used before parseData; all three fields stay null until it runs.
     */
    public CustomAttachmentEvaluate() {
        super(6);
    }

    public CustomAttachmentEvaluate(String user_url, String doc_url, String orderid) {
        super(6);
        this.user_url = user_url;
        this.doc_url = doc_url;
        this.orderid = orderid;
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        // A key absent from the payload leaves its field null, since getString returns null for
        // missing keys.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13267, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.user_url = data.getString(USER_URL_KEY);
            this.doc_url = data.getString(DOC_URL_KEY);
            this.orderid = data.getString(ORDER_ID_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13268, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The keys written here are the ones parseData reads, so key order does not matter; values
        // are looked up by name.
        JSONObject data = new JSONObject();
        data.put(USER_URL_KEY, this.user_url);
        data.put(DOC_URL_KEY, this.doc_url);
        data.put(ORDER_ID_KEY, this.orderid);
        return data;
    }

    public String getUser_url() {
        return this.user_url;
    }

    public String getDoc_url() {
        return this.doc_url;
    }

    public String getOrderid() {
        return this.orderid;
    }
}
