/*
 * Holds a system tip chat attachment of type 24, made of a content string and an integer flag,
 * which parseData reads and packData writes back under the same two keys.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomSystemTips extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only parseData sets these fields; a new instance packs null and 0.
     */
    private String to_content;
    private int hidden_app;

    public CustomSystemTips() {
        super(AttachmentTypes.SYSTEM_TIPS_TYPE);
    }

    public int getHiddenApp() {
        return hidden_app;
    }

    public String getToContent() {
        return to_content;
    }

    @Override
    public JSONObject packData() {
        if (PatchProxy.isSupport(new Object[0], this, CustomSystemTips.changeQuickRedirect, false, 13293, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, CustomSystemTips.changeQuickRedirect, false, 13293, new Class[0], JSONObject.class);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("to_content", this.to_content);
                data.put("hidden_app", this.hidden_app);
            } catch (Exception ex) {
            }
            return data;
        }
    }

    @Override
    public void parseData(JSONObject data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, CustomSystemTips.changeQuickRedirect, false, 13292, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, CustomSystemTips.changeQuickRedirect, false, 13292, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A missing to_content leaves the field null, while getIntValue turns a missing or
            // null hidden_app into 0.
            this.to_content = data.getString("to_content");
            this.hidden_app = data.getIntValue("hidden_app");
        }

    }
}
