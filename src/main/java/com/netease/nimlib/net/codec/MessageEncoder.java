/*
 * Turns outgoing messages of the configured type into a ByteBuffer via the subclass's encode and
 * sends the result on with the same future. Other messages are passed on unchanged. Failures
 * surface as EncodeException.
 */
package com.netease.nimlib.net.codec;

import com.netease.nimlib.net.channel.handler.AbstractChannelWriter;
import com.netease.nimlib.net.channel.pipeline.DefaultFuture;

import java.nio.ByteBuffer;

/**
 * 消息到字节的编码基类
 */
public abstract class MessageEncoder<I> extends AbstractChannelWriter {

    // 消息类型
    private final Class<? extends I> messageType;

    public MessageEncoder(Class<? extends I> messageType) {
        this.messageType = messageType;
    }

    @Override
    public final void send(Object msg, DefaultFuture promise) {

        try {

            // With a null messageType nothing matches, so every message passes through unencoded.
            boolean match = messageType != null && messageType.isInstance(msg);

            if (match) {
                // The unchecked cast holds because isInstance was checked just before.
                super.send(encode((I) msg), promise);
            } else {
                super.send(msg, promise);
            }

        } catch (EncodeException e) {
            throw e;
        } catch (Throwable e) {
            // Non-EncodeException failures, including those from encode, are wrapped; an
            // EncodeException is rethrown unchanged.
            throw new EncodeException(e);
        }

    }

    // 消息编码
    public abstract ByteBuffer encode(I msg) throws Exception;
}
