/*
 * Keeps an ordered, doubly linked chain of handler nodes between a fixed head and tail, and routes
 * connection events through it. Outbound work (connect, write, flush) starts at the tail and goes
 * to the nearest outbound node toward the head, which reaches the socket reader. Inbound events
 * (read, inactive, closed) start at the head and go to the first inbound node after it. When a
 * connect does not finish at once, its future waits in pendingConnect until closeWith completes it
 * or the deadline task fails it.
 */
package com.netease.nimlib.net.channel.pipeline;

import android.os.SystemClock;
import android.util.SparseArray;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.handler.ConnectHandler;
import com.netease.nimlib.net.channel.handler.ConnectionConfig;
import com.netease.nimlib.net.channel.handler.InboundHandler;
import com.netease.nimlib.net.channel.util.ExecutorUtils;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

/**
 * Connection handler pipeline; added handlers sit between a head handler and
 * a tail handler.
 */
public final class ChannelPipeline {

    private ConnectionChannel channel;

    private ConnectionConfig executor;

    /**
     * The single connect-timeout task; whenever it is replaced or cleared the old one is cancelled
     * first, so a stale deadline cannot fail a later connect.
     */
    private DeadlineTask timeoutTask;

    private HeadHandler head;

    private TailHandler tail;

    /**
     * Future of a connect still in progress; while it is non-null a second connect is refused, and
     * closeWith clears it before completing it.
     */
    private DefaultFuture pendingConnect;

    /**
     * Create a channel pipeline
     * 
     * @param channel
     *            connection
     * @param executor
     *            event loop
     */
    public ChannelPipeline(ConnectionChannel channel, ConnectionConfig executor) {
        this.channel = channel;
        this.executor = executor;

        // Head is outbound-only and tail is linked right after it, so with no added handlers an
        // outbound lookup from the tail resolves to the head.
        head = new HeadHandler(this);
        tail = new TailHandler(this);
        head.next = tail;
        tail.prev = head;
    }

    /**
     * Gets the associated connection
     * 
     * @return the connection
     */
    public final ConnectionChannel getChannel() {
        return channel;
    }

    /**
     * Add a event handler right before the tail handler
     * 
     * @param handler
     *            event handler
     */
    public final void addLast(ChannelHandler handler) {
        // handlerAdded runs before the node is linked, so the handler gets its context while event
        // walks cannot reach it yet.
        HandlerContext node = new DefaultHandlerContext(this, handler);
        handler.handlerAdded(node);

        // Splices the node before the tail: head, A, tail plus B gives head, A, B, tail, so an
        // outbound B is the first outbound node a tail lookup finds.
        node.next = tail;
        node.prev = tail.prev;
        tail.prev.next = node;
        tail.prev = node;
    }

    /**
     * Trigger channel building
     * 
     * @param remoteHost
     *            remote server host
     * @param remotePort
     *            remote server port
     * @param attributes
     *            connection attributes
     * @param initializer
     *            initializer
     * @param connectTimeout
     *            connection timeout
     * @return not null
     */
    public final DefaultFuture connect(final String remoteHost, final int remotePort,
            final SparseArray<Object> attributes, final ChannelInitializer initializer, final long connectTimeout) {
        // The future is returned at once; each outcome is set later by the task on the event loop.
        final DefaultFuture future = new DefaultFuture(channel);

        Runnable task = new Runnable() {

            @Override
            public final void run() {
                // if in progress
                if (pendingConnect != null) {
                    // Only one connect may be pending per pipeline; this second future fails and
                    // the first is left untouched.
                    future.setFailure(new ConnectionInProgressException("Already in connection progress"));
                    return;
                }

                // register channel and run initializer
                try {
                    // Registration and the initializer run before the outbound lookup, so handlers
                    // the initializer adds to this pipeline take part in the connect; any failure
                    // closes the channel and fails this future.
                    channel.register(attributes);
                    initializer.initChannel(ChannelPipeline.this);
                } catch (Throwable t) {
                    channel.closeConnection();
                    future.setFailure(t);
                    return;
                }

                InetSocketAddress remoteAddress = new InetSocketAddress(remoteHost, remotePort);
                // Walks back from the tail to the nearest outbound node; with no outbound handlers
                // added this is the head, whose connect goes to the channel reader.
                HandlerContext node = tail.findOutbound();
                if (node == null) {
                    return;
                }
                try {
                    // connect server
                    ConnectHandler handler = (ConnectHandler) node.getHandler();
                    // True means the socket connected at once, so read interest is added and the
                    // future succeeds now; false leaves the connect pending.
                    if (handler.connect(remoteAddress)) {
                        registerInterest();
                        future.setSuccess();
                    } else {
                        pendingConnect = future;

                        if (timeoutTask != null) {
                            timeoutTask.cancel();
                        }
                        // The deadline is in elapsedRealtime milliseconds, e.g. now 10000 plus a
                        // timeout of 5000 gives 15000; if it runs uncancelled it fails the pending
                        // future through closeWith.
                        timeoutTask = new DeadlineTask(SystemClock.elapsedRealtime() + connectTimeout) {

                            @Override
                            public final void run() {
                                if (!isCancelled()) {
                                    closeWith(new ConnectException("connect timeout"));
                                }
                            }
                        };
                        executor.schedule(timeoutTask);
                    }
                } catch (Exception e) {
                    // A connect that throws fails the future before pendingConnect is set, so a
                    // later connect is not refused.
                    future.setFailure(e);
                }
            }
        };
        executor.execute(task);
        return future;
    }

    /**
     * Close the handler pipeline
     * 
     */
    public final void close() {
        try {
            channel.getReader().close(); // close connection
            // A pending connect future fails here, as the connection it waits for is closed.
            closeWith(new ConnectException("connection closed"));

            if (channel.getReader().isConnected()) {
                registerInterest();
            }
        } catch (Throwable t) {
            // If closing the reader throws, a still-pending connect future receives that error
            // instead.
            closeWith(t);
        } finally {
            // Runs on every path, so no timeout fires after close and a new connect is no longer
            // refused.
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
            pendingConnect = null;
        }
    }

    /**
     * Flush through the last outbound handler
     * 
     */
    public final void flush() {
        // On the event loop thread the flush runs inline, otherwise it is handed to ExecutorUtils;
        // it reaches the outbound node nearest the tail, at least the head, whose flush
        // re-registers channel interest.
        if (executor.inEventLoop()) {
            tail.outboundHandler().flush(new DefaultFuture(channel));
        } else {
            ExecutorUtils.execute(executor, new Runnable() {

                @Override
                public final void run() {
                    tail.outboundHandler().flush(new DefaultFuture(channel));
                }
            });
        }
    }

    /**
     * Notify associated handler an error occurred
     * 
     * @param t
     *            the error exception
     */
    public final void fireExceptionCaught(Throwable t) {
        // Only the handler right after the head is told; any further passing is up to it.
        head.exceptionCaught(t);
    }

    /**
     * Write data to channel
     * 
     * @param message
     *            the data will be written
     * @return message write future
     */
    public final DefaultFuture write(final Object message) {
        final DefaultFuture future = new DefaultFuture(channel);

        // The write starts from the tail so it reaches the outbound node nearest the tail, and
        // unlike flush it is handed to ExecutorUtils without an inEventLoop check.
        WriteTask task = new WriteTask(tail, message, future);
        ExecutorUtils.execute(executor, task);
        return future;
    }

    public final ConnectionConfig getExecutor() {
        return executor;
    }

    final void fireRead(ByteBuffer buffer) {
        // Inbound events go only to the first inbound node after the head; if none is found the
        // event is dropped.
        HandlerContext node = head.findInbound();
        if (node != null) {
            ((InboundHandler) node.getHandler()).read(buffer);
        }
    }

    final void fireInactive() {
        HandlerContext node = head.findInbound();
        if (node != null) {
            ((InboundHandler) node.getHandler()).inactive();
        }
    }

    final void fireClosed() {
        HandlerContext node = head.findInbound();
        if (node != null) {
            ((InboundHandler) node.getHandler()).closed();
        }
        // Closing also cancels a pending connect deadline so it cannot fire after the channel
        // closed.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Takes the pending future and clears the field before completing it, so a repeated call finds
     * nothing; a null t completes the connect as success, any other value fails it.
     */
    final void closeWith(Throwable t) {
        DefaultFuture future = pendingConnect;
        pendingConnect = null;
        if (future != null) {
            if (t != null) {
                future.setFailure(t);
            } else {
                future.setSuccess();
            }
        }
    }

    private void registerInterest() {
        try {
            SelectionKey selectionKey = channel.getSelectionKey();
            // A key that is no longer valid is skipped without error.
            if (!selectionKey.isValid()) {
                return;
            }
            int operation = selectionKey.interestOps();
            // Adds OP_READ only when absent, e.g. interest 8 (OP_CONNECT) becomes 8 | 1 = 9.
            if ((operation & SelectionKey.OP_READ) == 0) {
                selectionKey.interestOps(operation | SelectionKey.OP_READ);
            }
        } catch (final Exception e) {
            // The error reaches the handlers as a later event-loop task, while the connection is
            // closed right away.
            executor.execute(new Runnable() {

                @Override
                public final void run() {
                    head.exceptionCaught(e);
                }
            });

            channel.closeConnection();
        }
    }

    /**
     * Carries one write to the event loop; its fields are cleared after run, so a finished task
     * holds no message or future.
     */
    private final class WriteTask implements Runnable {

        private HandlerContext node;

        private Object message;

        private DefaultFuture future;

        public WriteTask(HandlerContext node, Object message, DefaultFuture future) {
            this.node = node;
            this.message = message;
            this.future = future;
        }

        @Override
        public final void run() {
            try {
                HandlerContext node = this.node;
                Object message = this.message;
                DefaultFuture future = this.future;
                // Writing while the reader is not connected fails the future at once instead of
                // reaching any handler.
                if (!channel.getReader().isConnected()) {
                    future.setFailure(ExecutorUtils.newNotConnectedException(channel));
                } else {
                    ConnectHandler handler = node.outboundHandler();
                    if (handler != null) {
                        handler.write(message, future);
                    }
                }
            } finally {
                this.node = null;
                this.message = null;
                this.future = null;
            }
        }
    }
}
