// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.local.ImMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;

/** Builds outgoing messages from the logged-in account. */
public final class MessageBuilder {
    /**
     * Unlike the NetEase SDK's MessageBuilder, this stub has no builders for audio, location or
     * file messages, such as createAudioMessage, createLocationMessage or createFileMessage.
     */
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        ImMessage m = ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImMessage m = ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.image);
        m.setAttachment(new ImageAttachment(file, displayName));
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        ImMessage m = ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.video);
        m.setAttachment(new VideoAttachment(file, displayName, duration, width, height));
        return m;
    }

    /** A message that is never sent: the anchor of a history query at [time]. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        ImMessage m = ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.undef);
        m.markEmpty(time);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        ImMessage m = ImMessage.outgoing(NIMClient.client().getAccount(), sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        if (config != null) {
            m.setConfig(config);
        }
        return m;
    }
}
