/*
 * Attachment with type code 8 that recommends a user, carrying five string fields. parseData reads
 * them from a received payload and packData writes them back under the same keys. With no setters
 * and no field defaults, the values exist only after parseData runs.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentRecommendAssistant extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String IMG_KEY = "img";
    private static final String NAME_KEY = "name";
    private static final String TITLE_KEY = "title";
    private static final String TO_UID_KEY = "to_uid";
    /**
     * Read and written as a string; no numeric parsing happens here.
     */
    private static final String USER_TYPE_KEY = "user_type";
    private String img;
    private String name;
    private String title;
    /**
     * Stored from the to_uid key but returned by getTouid, whose name has no underscore.
     */
    private String to_uid;
    private String user_type;

    public CustomAttachmentRecommendAssistant() {
        super(8);
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13282, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // A key missing from the payload leaves its field null.
            this.to_uid = data.getString(TO_UID_KEY);
            this.img = data.getString(IMG_KEY);
            this.name = data.getString(NAME_KEY);
            this.user_type = data.getString(USER_TYPE_KEY);
            this.title = data.getString(TITLE_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13283, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The keys written match those parseData reads, so all five values round-trip.
        JSONObject data = new JSONObject();
        data.put(TO_UID_KEY, this.to_uid);
        data.put(IMG_KEY, this.img);
        data.put(NAME_KEY, this.name);
        data.put(USER_TYPE_KEY, this.user_type);
        data.put(TITLE_KEY, this.title);
        return data;
    }

    public String getTouid() {
        return this.to_uid;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public String getUser_type() {
        return this.user_type;
    }

    public String getTitle() {
        return this.title;
    }
}
