/*
 * Attachment with type code 23 carrying one string under type_notice. The one-argument constructor
 * sets it for sending and parseData sets it on receipt. isInviteMessage and isLeaveMessage
 * classify the message by testing that string against "1" and "2".
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentPhoneCallSystemNotice extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_NOTICE_KEY = "type_notice";
    /**
     * Raw type_notice text, for example "1" or "2", which the two predicates below test.
     */
    private String msgType;

    /**
     * Leaves msgType null; both predicates call equals on it, so a value must be set by parseData
     * first.
     */
    public CustomAttachmentPhoneCallSystemNotice() {
        super(23);
    }

    public CustomAttachmentPhoneCallSystemNotice(String des) {
        super(23);
        this.msgType = des;
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public void parseData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13274, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // A missing key sets msgType to null.
            this.msgType = data.getString(TYPE_NOTICE_KEY);
        }
    }

    @Override // com.welreno.im.session.extension.CustomAttachment
    public JSONObject packData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13275, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        data.put(TYPE_NOTICE_KEY, this.msgType);
        return data;
    }

    public String getMsgType() {
        return this.msgType;
    }

    /**
     * True only for the exact string "1"; values such as "01" or " 1" give false.
     */
    public boolean isInviteMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13276, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.msgType.equals("1");
    }

    /**
     * Same test against "2", so for any one value at most one of the two predicates is true.
     */
    public boolean isLeaveMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13277, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.msgType.equals("2");
    }
}
