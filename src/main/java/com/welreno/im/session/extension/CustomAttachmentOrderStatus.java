/*
 * Attachment with type code 19 for an order status message. Its four string fields start empty,
 * are filled only by parseData, and packData writes them back under the same keys.
 * isStartChatMessage tells one kind of status apart by comparing from_content with a single fixed
 * text.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentOrderStatus extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FROM_CONTENT_KEY = "from_content";
    private static final String FROM_UID_KEY = "from_uid";
    private static final String ORDER_ID_KEY = "orderid";
    private static final String TO_UID_KEY = "to_uid";
    private String from_content = "";
    private String from_uid = "";
    private String orderid = "";
    private String to_uid = "";

    /**
     * No setters or field constructors exist, so content comes only from parseData.
     */
    public CustomAttachmentOrderStatus() {
        super(19);
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        // A missing key replaces the empty default with null, so the getters can return null after
        // a parse even though they return empty text before one.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13269, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.from_content = data.getString(FROM_CONTENT_KEY);
            this.from_uid = data.getString(FROM_UID_KEY);
            this.to_uid = data.getString(TO_UID_KEY);
            this.orderid = data.getString(ORDER_ID_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13270, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        data.put(FROM_CONTENT_KEY, this.from_content);
        data.put(FROM_UID_KEY, this.from_uid);
        data.put(TO_UID_KEY, this.to_uid);
        // The literal equals ORDER_ID_KEY, so parseData reads the value back under the same key.
        data.put("orderid", this.orderid);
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

    public String getTouid() {
        return this.to_uid;
    }

    /**
     * Returns a boxed Boolean rather than a primitive.
     */
    public Boolean isStartChatMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13271, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison is called on the literal, so a null from_content gives false instead of
        // throwing; only an exact, case-sensitive match yields true, and any other text, empty
        // included, gives false.
        if ("\u5df2\u5f00\u542f\u79c1\u804a".equals(getFrom_content())) {
            return true;
        }
        return false;
    }
}
