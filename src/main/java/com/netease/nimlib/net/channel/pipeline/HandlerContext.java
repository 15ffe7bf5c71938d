/*
 * Base node of the pipeline's doubly linked handler chain; each node carries inbound and outbound
 * flags that the lookups use to skip nodes.
 */
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.handler.ConnectHandler;
import com.netease.nimlib.net.channel.handler.InboundHandler;

/**
 * Handler context
 */
public abstract class HandlerContext {

    /**
     * Links are set by the pipeline; volatile, so a walk on any thread sees the latest linked
     * value.
     */
    volatile HandlerContext next;

    volatile HandlerContext prev;

    private boolean inbound;

    private boolean outbound;

    protected ChannelPipeline channel;

    public HandlerContext(ChannelPipeline channel, boolean inbound, boolean outbound) {
        this.channel = channel;
        this.inbound = inbound;
        this.outbound = outbound;
    }

    /**
     * Gets the next handler node
     * 
     * @return the next handler node
     */
    public final HandlerContext getNext() {
        return next;
    }

    /**
     * Gets the next inbound handler
     * 
     * @return the next handler
     */
    public final InboundHandler inboundHandler() {
        HandlerContext node = findInbound();
        return node == null ? null : (InboundHandler) node.getHandler();
    }

    /**
     * Gets the next outbound handler
     * 
     * @return the next handler
     */
    public final ConnectHandler outboundHandler() {
        HandlerContext node = findOutbound();
        return node == null ? null : (ConnectHandler) node.getHandler();
    }

    /**
     * Gets the associated channel
     * 
     * @return the channel
     */
    public final ConnectionChannel getConnection() {
        return channel.getChannel();
    }

    public abstract ChannelHandler getHandler();

    /**
     * Searches forward starting after this node, never at it; e.g. in head, A (outbound), B
     * (inbound), tail, head.findInbound returns B.
     */
    public final HandlerContext findInbound() {
        HandlerContext node = next;
        while (node != null) {
            if (node.inbound) {
                return node;
            } else {
                node = node.next;
            }
        }
        return null;
    }

    /**
     * Searches backward starting before this node, so tail.findOutbound in that chain returns A;
     * it returns null only when no earlier node is outbound.
     */
    public final HandlerContext findOutbound() {
        HandlerContext node = prev;
        while (node != null) {
            if (node.outbound) {
                return node;
            } else {
                node = node.prev;
            }
        }
        return null;
    }
}
