/*
 * Keeps an attachment of type 0 by storing it as a JSON string: parseData serializes the incoming
 * object to text and packData parses that text again, so each pack returns a new JSONObject rather
 * than the one received.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * type 为 0 的自定义消息体，原样保存 JSON 内容
 *
 */
public class DefaultCustomAttachment extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultCustomAttachment() {
        super(0);
    }

    /**
     * Null until parseData runs; getContent returns it as the raw JSON text.
     */
    private String content;

    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject packData() {
        if (PatchProxy.isSupport(new Object[0], this, DefaultCustomAttachment.changeQuickRedirect, false, 13295, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, DefaultCustomAttachment.changeQuickRedirect, false, 13295, new Class[0], JSONObject.class);
        } else {
            JSONObject data = null;
            try {
                data = JSONObject.parseObject(this.content);
            } catch (Exception e) {

            }
            // If the text cannot be parsed, the exception is caught and null is returned.
            return data;
        }
    }

    @Override
    public void parseData(JSONObject data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, DefaultCustomAttachment.changeQuickRedirect, false, 13294, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, DefaultCustomAttachment.changeQuickRedirect, false, 13294, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            this.content = data.toJSONString();
        }

    }

}
