/*
 * Sends a batch of id and sequence pairs as service 8, command 29. The constructor turns each pair
 * into a Property, and encode() writes the count followed by each Property, so the caller's list
 * order is the order in the body.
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

public final class MessageBatchRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Property> messages;

    /**
     * The list and every pair's second value must be non-null, since size() and longValue() are
     * called on them; an empty list yields a body holding only a count of 0.
     */
    public MessageBatchRequest(List<Pair<String, Long>> idSeqPairs) {
        messages = new ArrayList(idSeqPairs.size());
        for (Pair<String, Long> pair : idSeqPairs) {
            Property messageBody = new Property();
            messageBody.put(0, pair.first);
            messageBody.put(1, pair.second.longValue());
            messages.add(messageBody);
        }
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        if (messages != null) {
            // Two pairs, for example, give the varint 2 followed by two marshalled Properties.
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
        return 29;
    }
}
