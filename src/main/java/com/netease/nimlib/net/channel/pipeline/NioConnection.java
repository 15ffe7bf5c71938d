/*
 * Connects a nonblocking channel reader to a handler pipeline and a completion future. readLoop
 * drains the reader in 1024-byte chunks and passes each chunk to the pipeline. register attaches
 * the reader to the executor's selector. flushAndClose closes the reader, settles the future and
 * tells the pipeline. The volatile selectionKey is written by register and setSelectionKey and
 * cancelled on close.
 */
package com.netease.nimlib.net.channel.pipeline;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.handler.ConnectionConfig;
import com.netease.nimlib.net.channel.reader.ChannelReader;
import com.netease.nimlib.net.channel.util.ExecutorUtils;
import com.netease.nimlib.push.net.traffic.TrafficMonitor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;

/**
 * Nio连接封装
 */
public final class NioConnection implements ConnectionChannel {

    private ChannelPipeline handler;                    // NioConnection所持有的流水线

    private DefaultFuture state;              // 状态future

    /**
     * Volatile so that a key stored by register or setSelectionKey is seen by flushAndClose, which
     * may run on another thread.
     */
    private volatile SelectionKey selectionKey;         // SelectionKey

    private ChannelReader channel;                          // 真正的Connection


    public NioConnection(ConnectionConfig config) {
        handler = new ChannelPipeline(this, config);
        channel = new ChannelReader(this);
        state = new DefaultFuture(this);
    }

    @Override
    public final ChannelPipeline getHandler() {
        return handler;
    }

    @Override
    public final ChannelReader getChannel() {
        return channel;
    }

    @Override
    public final ConnectionConfig getConfig() {
        return handler.getExecutor();
    }

    @Override
    public final boolean isConnected() {
        return channel.isActive();
    }

    /**
     * 循环检测NIO读事件并处理数据
     */
    public final void readLoop() {

        // Set true only when read returns a negative count, meaning end of stream; the catch block
        // also reads it.
        boolean closed = false;

        try {

            for (int i = 0; ; ) {

                // A new buffer for each read, because a receiver such as ByteMessageDecoder may
                // keep the passed buffer as its own; it is passed unflipped, with position at the
                // end of the read bytes.
                final ByteBuffer buffer = ByteBuffer.allocate(1024);
                final int len = channel.read(buffer);

                if (len <= 0) {
                    closed = len < 0;
                    break;
                }

                // 流量统计
                TrafficMonitor.getInstance().record(len, buffer);

                handler.fireRead(buffer);

                // A short read ends the loop, and 16 rounds cap one call at 16 KB; for example
                // 3000 pending bytes are read as 1024, 1024 and 952, and the loop stops after the
                // third read.
                if (len < 1024 || ++i >= 16) {
                    break;
                }
            }

            // Reached after a zero read, an end of stream or the round limit alike, so
            // fireInactive runs on every normal exit.
            handler.fireInactive();

            // Flushes only after end of stream, and only while the reader still reports itself
            // active.
            if (closed && channel.isActive()) {
                handler.flush();
            }

        } catch (Throwable e) {

            handler.fireInactive();
            handler.fireExceptionCaught(e);

            if (channel.isActive()) {
                // On failure, flushes for end of stream or I/O errors; other exceptions are
                // reported only through fireExceptionCaught.
                if (closed || e instanceof IOException) {
                    handler.flush();
                }
            }
        }
    }

    @Override
    public final void register(SparseArray<Object> attrs) throws Exception {

        channel.configure(attrs);

        // Retries once: a CancelledKeyException first rebuilds the executor's selector, and a
        // second failure is thrown to the caller.
        for (boolean rebuild = false; ; ) {
            try {
                selectionKey = channel.register(handler.getExecutor().getSelector(), this);
                break;
            } catch (CancelledKeyException e) {
                if (!rebuild) {
                    handler.getExecutor().rebuildSelector();
                    rebuild = true;
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    public final void onClose() {
        handler.flush();
    }

    @Override
    public final DefaultFuture findState(Object message) {
        return handler.write(message);
    }

    @Override
    public final SelectionKey getSelectionKey() {
        return selectionKey;
    }

    public final void setSelectionKey(SelectionKey key) {
        selectionKey = key;
    }

    @Override
    public final void flushAndClose() {

        // When called inside the loop, it only queues onClose, a pipeline flush, on the executor
        // and returns without closing here.
        if (channel.isInLoop()) {
            handler.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    onClose();
                }
            });
            return;
        }

        // 如果已经完成，则直接返回
        if (state.isDone()) {
            return;
        }

        // Captured before close so that fireClosed is queued only when this call moved the reader
        // from open to closed.
        final boolean open = channel.isOpen();
        try {
            // 先关闭链接
            channel.close();
            // 然后设置执行成功
            state.setSuccess();
        } catch (Throwable e) {
            // 如果失败，则设置返回的异常
            state.setFailure(e);
        } finally {
            // The finally block runs even if close throws, so the closed event and key cancel
            // still happen after a failure.
            if (open && !channel.isOpen()) {
                // 通知连接已关闭
                ExecutorUtils.execute(handler.getExecutor(), new Runnable() {
                    @Override
                    public final void run() {
                        handler.fireClosed();
                    }
                });
            }
            // 最后取消selector-key
            final SelectionKey key = selectionKey;
            // Reads the volatile field once into a local, so the null check and cancel act on the
            // same key.
            if (key != null) {
                key.cancel();
            }
        }
    }
}
