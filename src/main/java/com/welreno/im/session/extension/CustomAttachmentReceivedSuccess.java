/*
 * Attachment with type code 14 for a successful receipt of an order. Its five string fields start
 * empty, are filled only by parseData, and packData writes them back under the same keys, so a
 * parse followed by a pack returns every value read. Apart from the type code passed to the base
 * constructor, its fields and keys match the received-timeout attachment.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentReceivedSuccess extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FROM_CONTENT_KEY = "from_content";
    private static final String FROM_UID_KEY = "from_uid";
    private static final String ORDER_ID_KEY = "orderid";
    /**
     * The recipient key is touid without an underscore, unlike to_uid in the order-status and
     * red-status attachments.
     */
    private static final String TOUID_KEY = "touid";
    private static final String TO_CONTENT_KEY = "to_content";
    private String from_content = "";
    private String from_uid = "";
    private String orderid = "";
    private String to_content = "";
    private String touid = "";

    /**
     * The only constructor; fields keep their empty defaults until parseData runs, and there are
     * no setters.
     */
    public CustomAttachmentReceivedSuccess() {
        super(14);
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13278, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // Any key absent from the payload turns its empty default into null.
            this.from_content = data.getString(FROM_CONTENT_KEY);
            this.from_uid = data.getString(FROM_UID_KEY);
            this.to_content = data.getString(TO_CONTENT_KEY);
            this.touid = data.getString(TOUID_KEY);
            this.orderid = data.getString(ORDER_ID_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Every key written here is one parseData reads, so the five values survive a round trip.
        JSONObject data = new JSONObject();
        data.put(FROM_CONTENT_KEY, this.from_content);
        data.put(FROM_UID_KEY, this.from_uid);
        data.put(TO_CONTENT_KEY, this.to_content);
        data.put(TOUID_KEY, this.touid);
        data.put(ORDER_ID_KEY, this.orderid);
        return data;
    }

    public String getFrom_content() {
        return this.from_content;
    }

    public String getFrom_uid() {
        return this.from_uid;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public String getTo_content() {
        return this.to_content;
    }

    public String getTouid() {
        return this.touid;
    }
}
