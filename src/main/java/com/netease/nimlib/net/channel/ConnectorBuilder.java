package com.netease.nimlib.net.channel;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.handler.ConnectionConfig;
import com.netease.nimlib.net.channel.pipeline.ChannelInitializer;
import com.netease.nimlib.net.channel.pipeline.DefaultFuture;
import com.netease.nimlib.net.channel.pipeline.NioConnection;

/**
 * Collects attributes, an initializer and a timeout, then opens connections that all share the one
 * ConnectionConfig created with the builder.
 */
public final class ConnectorBuilder {

    private final SparseArray<Object> attributes = new SparseArray<Object>();

    private ConnectionConfig eventLoop;

    private ChannelInitializer initializer;

    /**
     * Milliseconds added to the elapsed-realtime clock to form the connect deadline; stays 0 if
     * setTimeout is never called.
     */
    private long timeout;

    public ConnectorBuilder() {
        eventLoop = new ConnectionConfig();
    }

    /**
     * Set the connection specific attribute setup, a null value removes it
     * 
     * @param key
     *            lookup key
     * @param value
     *            attribute value
     * @return the builder itself
     */
    public final <T> ConnectorBuilder setAttribute(int key, T value) {
        // A null value removes the key rather than storing a null entry.
        if (value == null) {
            synchronized (attributes) {
                attributes.remove(key);
            }
        } else {
            synchronized (attributes) {
                attributes.put(key, value);
            }
        }
        return this;
    }

    /**
     * Initializer of the connection
     * 
     * @param initializer
     *            the init logic
     * @return the builder itself
     */
    public final ConnectorBuilder setInitializer(ChannelInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    /**
     * Set the connect timeout
     * 
     * @param millis
     *            timeout duration
     * @return the builder itself
     */
    public final ConnectorBuilder setTimeout(long millis) {
        timeout = millis;
        return this;
    }

    /**
     * Build a connection
     * 
     * @param host
     *            remote server host
     * @param port
     *            remote server port
     * @return the connect future
     */
    public final DefaultFuture connect(String host, int port) {
        // Each call creates a new NioConnection, and every one of them runs on the builder's
        // single eventLoop.
        return new NioConnection(eventLoop).getPipeline().connect(host, port, attributes, initializer, timeout);
    }

    /**
     * Shutdown the internal eventloop
     * 
     */
    public final void shutdown() {
        if (eventLoop != null) {
            eventLoop.shutdown();
        }
    }
}
