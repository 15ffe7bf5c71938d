/*
 * First node of each pipeline, serving as its own handler and as the outbound end that reaches the
 * socket: connect and write go to the channel's reader, flush re-registers channel interest, and
 * errors pass to the node after it.
 */
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.handler.ConnectHandler;
import com.netease.nimlib.net.channel.reader.ChannelReader;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * Head handler
 */
public final class HeadHandler extends HandlerContext implements ConnectHandler {

    HeadHandler(ChannelPipeline channel) {
        super(channel, false, true);
    }

    @Override
    public final boolean connect(SocketAddress remoteAddress) throws Exception {
        return transport().connect(remoteAddress);
    }

    @Override
    public final void flush(DefaultFuture future) {
        channel.getChannel().registerInterest();
    }

    @Override
    public final void write(Object message, DefaultFuture future) {
        // Only ByteBuffer messages reach the reader; anything else fails its future without
        // writing.
        if (message instanceof ByteBuffer) {
            transport().write((ByteBuffer) message, future);
        } else {
            future.setFailure(new UnsupportedOperationException("Only ByteBuffer is supported"));
        }
    }

    @Override
    public final void handlerAdded(HandlerContext node) {
        // do nothing
    }

    @Override
    public final void exceptionCaught(Throwable t) {
        // Only the next node's handler is called; if that node or its handler is null the error is
        // dropped.
        if (next != null && next.getHandler() != null) {
            next.getHandler().exceptionCaught(t);
        }
    }

    @Override
    public final ChannelHandler getHandler() {
        return this;
    }

    private ChannelReader transport() {
        return channel.getChannel().getReader();
    }
}
