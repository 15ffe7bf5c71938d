/*
 * Attachment with type code 11 for a red pocket status message. Its five string fields move
 * between the payload and the object through parseData and packData, with one getter per field.
 * Unlike the received-success and timeout attachments, the fields start null rather than empty,
 * and the recipient key is to_uid rather than touid.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentRedStatus extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FROM_CONTENT_KEY = "from_content";
    private static final String FROM_UID_KEY = "from_uid";
    private static final String POCKET_ID_KEY = "pocket_id";
    private static final String TO_CONTENT_KEY = "to_content";
    private static final String TO_UID_KEY = "to_uid";
    private String from_content;
    private String from_uid;
    private String pocket_id;
    private String to_content;
    private String to_uid;

    /**
     * Fields stay null until parseData runs; no other method assigns them.
     */
    public CustomAttachmentRedStatus() {
        super(11);
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13284, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // getString returns null for each missing key, so a partial payload leaves the
            // matching fields null.
            this.from_content = data.getString(FROM_CONTENT_KEY);
            this.from_uid = data.getString(FROM_UID_KEY);
            this.to_content = data.getString(TO_CONTENT_KEY);
            this.to_uid = data.getString(TO_UID_KEY);
            this.pocket_id = data.getString(POCKET_ID_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13285, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The five keys match parseData's, so a parse followed by a pack reproduces the values
        // read.
        JSONObject data = new JSONObject();
        data.put(FROM_CONTENT_KEY, this.from_content);
        data.put(FROM_UID_KEY, this.from_uid);
        data.put(TO_CONTENT_KEY, this.to_content);
        data.put(TO_UID_KEY, this.to_uid);
        data.put(POCKET_ID_KEY, this.pocket_id);
        return data;
    }

    public String getFrom_content() {
        return this.from_content;
    }

    public String getFrom_uid() {
        return this.from_uid;
    }

    public String getTo_content() {
        return this.to_content;
    }

    public String getTo_uid() {
        return this.to_uid;
    }

    /**
     * Returned as the text read from pocket_id, with no conversion.
     */
    public String getPocket_id() {
        return this.pocket_id;
    }
}
