package com.welreno.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which view holder draws which message: the holder registered for the message's attachment class
 * (or a superclass of it), pictures the picture holder; text, tips and the rest the text holder, or
 * the common holder when one is registered for messages no other holder draws.
 */
public final class MessageViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MessageViewHolderBase>> HOLDERS =
            new LinkedHashMap<>();
    private static Class<? extends MessageViewHolderBase> common;

    static {
        HOLDERS.put(ImageAttachment.class, ImageViewHolder.class);
    }

    private MessageViewHolderFactory() {
    }

    public static synchronized void register(Class<? extends MsgAttachment> attachment,
                                             Class<? extends MessageViewHolderBase> holder) {
        HOLDERS.put(attachment, holder);
    }

    public static synchronized void registerCommon(Class<? extends MessageViewHolderBase> holder) {
        common = holder;
    }

    public static synchronized Class<? extends MessageViewHolderBase> holderClassOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            return TextViewHolder.class;
        }
        if (attachment != null) {
            for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MessageViewHolderBase> holder = HOLDERS.get(c);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return common != null ? common : TextViewHolder.class;
    }

    /** A new holder of class [type] for [adapter] (holders take the adapter as their only argument). */
    public static MessageViewHolderBase create(Class<? extends MessageViewHolderBase> type, BaseAdapter adapter) {
        for (Constructor<?> c : type.getConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(adapter)) {
                try {
                    return (MessageViewHolderBase) c.newInstance(adapter);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
            }
        }
        return new TextViewHolder(adapter);
    }
}
