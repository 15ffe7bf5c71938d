/*
 * Base for the custom message attachments: each subclass passes a fixed integer type code to the
 * constructor and supplies packData and parseData. toJson and fromJson wrap those two, so outgoing
 * JSON always carries the type code and an absent incoming body is skipped.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the subclass constructor, read by toJson and exposed through getType.
     */
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null object skips parseData, so every field keeps the value its constructor gave it.
     */
    public void fromJson(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13265, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            parseData(data);
        }
    }

    @Override // com.netease.nimlib.sdk.msg.attachment.MsgAttachment
    public String toJson(boolean send) {
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // same guard heads every method in these classes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(send ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13266, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The send flag plays no part on this path; the string comes only from the type code and
        // the object packData builds.
        return CustomAttachParser.packData(this.type, packData());
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject jSONObject);

    public int getType() {
        return this.type;
    }
}
