package com.welreno.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.welreno.im.session.extension.CustomAttachParser;

/**
 * The opening card of the course assistant's session: the assistant's head, its name and a line
 * of content. It travels as a custom attachment like the session's other cards.
 */
public class CourseAssistantAttachment implements MsgAttachment {
    /** The custom-attachment type of the course assistant card. */
    public static final int TYPE = 40;

    private String head;
    private String name;
    private String content;

    public CourseAssistantAttachment(String head, String name, String content) {
        this.head = head;
        this.name = name;
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    /** The card travels in the same {type, data} JSON as the app's other custom attachments. */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(TYPE, packData());
    }

    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("head", head);
        data.put("name", name);
        data.put("content", content);
        return data;
    }

    public void parseData(JSONObject data) {
        head = data.getString("head");
        name = data.getString("name");
        content = data.getString("content");
    }
}
