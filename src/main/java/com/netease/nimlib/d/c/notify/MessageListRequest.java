/*
 * Sends id and sequence pairs as service 8, command 28, built the same way as the batch request:
 * each pair becomes a Property with the id under key 0 and the sequence under key 1, and encode()
 * writes a varint count and then every Property.
 */
package com.netease.nimlib.d.c.notify;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.codec.ByteWriter;

import java.util.ArrayList;
import java.util.List;

public final class MessageListRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Property> messages;

    public MessageListRequest(List<Pair<String, Long>> idSeqPairs) {
        // A null list leaves messages null, so encode() skips the count and returns an empty
        // writer; an empty list instead writes a count of 0.
        if (idSeqPairs == null) {
            return;
        }
        messages = new ArrayList(idSeqPairs.size());
        for (Pair<String, Long> pair : idSeqPairs) {
            Property messageBody = new Property();
            messageBody.put(0, pair.first);
            // Each pair's second value must be non-null because it is unboxed here.
            messageBody.put(1, pair.second.longValue());
            messages.add(messageBody);
        }
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        if (messages != null) {
            // 批量请求消息个数
            byteWriter.writeVarint(messages.size());
            for (Property messageBody : messages) {
                byteWriter.writeMarshallable(messageBody);
            }
        }
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 28;
    }
}
