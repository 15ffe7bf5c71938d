/*
 * Gathers incoming ByteBuffer chunks into one pending buffer and has the subclass's decode2 cut
 * messages from it, then passes each decoded object to the next handler. Other message types pass
 * through unchanged. Between calls the pending buffer is in read mode, and it is set to null once
 * fully consumed. flushRemaining drains what is left at the end and gives decode2 one final call.
 */
package com.netease.nimlib.net.codec;

import com.netease.nimlib.net.channel.handler.AbstractChannelHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 字节到消息的解码器基类
 */
public abstract class ByteMessageDecoder extends AbstractChannelHandler {

    // 解码所用
    private ByteBuffer buffer;

    @Override
    public final void receive(Object msg) {

        if (msg instanceof ByteBuffer) {

            List<Object> outList = new ArrayList<>();

            try {
                // 重置Buffer
                ByteBuffer byteBuffer = (ByteBuffer) msg;
                // Chunks arrive in write mode, as filled by a read; flip exposes the written bytes
                // for decoding.
                byteBuffer.flip();

                if (buffer == null) {
                    // The first chunk is used as the pending buffer directly, with no copy.
                    buffer = byteBuffer;
                } else {
                    // 如果容量不够，那么就重新开辟空间，并拷贝之前的数据过去
                    if (buffer.capacity() - buffer.limit() < byteBuffer.remaining()) {

                        int remaining = byteBuffer.remaining();
                        // Example: capacity 1024, limit 1024, 24 unread bytes and a 500-byte chunk
                        // give 0 < 500, so a 524-byte buffer takes the 24 bytes and is flipped;
                        // compact, put and flip then leave 524 readable bytes.
                        ByteBuffer newBuffer = ByteBuffer.allocate(remaining + buffer.remaining());

                        newBuffer.put(buffer);
                        newBuffer.flip();
                        buffer = newBuffer;
                    }

                    // 缓冲区够，那么就放置数据
                    buffer.compact();
                    buffer.put(byteBuffer);
                    buffer.flip();
                }

                decodeAll(buffer, outList);

            } catch (DecodeException e) {
                // DecodeException is rethrown as is, so it is not wrapped twice; any other error
                // is wrapped.
                throw e;
            } catch (Throwable e) {
                throw new DecodeException(e);
            } finally {
                // A fully consumed buffer is dropped, so the next chunk is adopted fresh instead
                // of copied.
                if (buffer != null && buffer.remaining() <= 0) {
                    buffer = null;
                }
                // 通知下一个Handler
                for (int i = 0, len = outList.size(); i < len; i ++) {
                    // This runs in finally, so messages decoded before a failure are still passed
                    // on before the exception propagates.
                    super.receive(outList.get(i));
                }
            }
        } else {
            super.receive(msg);
        }
    }

    @Override
    public final void onActive() {
        super.onActive();
    }

    @Override
    public void flushRemaining() {

        final List<Object> list = new ArrayList<>();

        try {

            if (buffer != null) {
                decodeAll(buffer, list);
                // After decodeAll stops for lack of data, one more decode2 call lets the subclass
                // handle trailing bytes at end of input.
                decode2(buffer, list);
            } else {
                // With nothing pending, decode2 still gets its final call, on an empty buffer.
                decode2(ByteBuffer.allocate(0), list);
            }
        } catch (DecodeException e) {
            throw e;
        } catch (Exception e) {
            throw new DecodeException(e);
        } finally {
            if (buffer != null) {
                buffer = null;
            }

            for (int i = 0, len = list.size(); i < len; i ++) {
                super.receive(list.get(i));
            }

            // Called last, after the decoded messages have been passed on.
            super.flushRemaining();
        }
    }

    private void decodeAll(ByteBuffer buffer, List<Object> list) {

        try {
            // 将解码后的数据存入list中
            while (true) {
                // An empty buffer ends decoding, so decode2 is never called on it here.
                if (!buffer.hasRemaining()) {
                    return;
                }
                int size = list.size();
                int remaining = buffer.remaining();
                decode2(buffer, list);

                if (size != list.size()) {
                    // Output without consumed input would repeat forever, so it is treated as an
                    // error.
                    if (remaining == buffer.remaining()) {
                        throw new DecodeException(getClass().getSimpleName() + ".decode() did not read anything but decoded a message.");
                    }
                } else if (remaining == buffer.remaining()) {
                    // 既没有解出消息也没有读取数据，等待更多数据
                    break;
                }
            }
        } catch (DecodeException e) {
            throw e;
        } catch (Throwable e) {
            throw new DecodeException(e);
        }
    }

    /**
     * 数据解码，子类分包格式实现
     * @param buff byte缓存
     * @param list 已经解码的结果集
     */
    public abstract void decode2(ByteBuffer buff, List<Object> list) throws Exception;
}
