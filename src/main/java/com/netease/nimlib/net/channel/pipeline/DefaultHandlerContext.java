/*
 * Wraps one handler as a pipeline node whose flags come from its interfaces: InboundHandler makes
 * it inbound, ConnectHandler makes it outbound, and a handler with both is both.
 */
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.handler.ConnectHandler;
import com.netease.nimlib.net.channel.handler.InboundHandler;

/**
 * Channel handler execution container
 */
public final class DefaultHandlerContext extends HandlerContext {

    private ChannelHandler handler;

    public DefaultHandlerContext(ChannelPipeline channel, ChannelHandler handler) {
        super(channel, handler instanceof InboundHandler, handler instanceof ConnectHandler);
        this.handler = handler;
    }

    @Override
    public final ChannelHandler getHandler() {
        return handler;
    }
}
