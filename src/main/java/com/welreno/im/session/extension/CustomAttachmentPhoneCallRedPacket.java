/*
 * Attachment with type code 22 holding four strings that only parseData fills, since the sole
 * constructor sets none of them. packData writes the same four keys back, with the moeny field
 * stored under moneyMsg and typeRedPacket under typeMsg.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentPhoneCallRedPacket extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String MONEY_MSG_KEY = "moneyMsg";
    private static final String TITLE_KEY = "title";
    private static final String TYPE_MSG_KEY = "typeMsg";
    private static final String URL_KEY = "url";
    /**
     * Holds the moneyMsg value as raw text; nothing here parses it as a number, and getMoeny
     * returns it unchanged.
     */
    private String moeny;
    private String title;
    private String typeRedPacket;
    private String url;

    public CustomAttachmentPhoneCallRedPacket() {
        super(22);
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        // No defaults are set, so any key missing from the payload leaves its field null.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13272, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.title = data.getString(TITLE_KEY);
            this.moeny = data.getString(MONEY_MSG_KEY);
            this.typeRedPacket = data.getString(TYPE_MSG_KEY);
            // The literal equals URL_KEY, so packData and parseData agree on the key.
            this.url = data.getString("url");
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13273, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        data.put(TITLE_KEY, this.title);
        data.put(MONEY_MSG_KEY, this.moeny);
        data.put(TYPE_MSG_KEY, this.typeRedPacket);
        data.put("url", this.url);
        return data;
    }

    public String getTitle() {
        return this.title;
    }

    public String getMoeny() {
        return this.moeny;
    }

    public String getTypeRedPacket() {
        return this.typeRedPacket;
    }

    public String getUrl() {
        return this.url;
    }
}
