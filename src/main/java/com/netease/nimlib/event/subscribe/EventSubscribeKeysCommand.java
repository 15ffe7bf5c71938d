/*
 * Sends the event type in a tagged Packet, optionally followed by a topic list. Whether topics is
 * null selects both the code and whether the list is written, so those two always match.
 */
package com.netease.nimlib.event.subscribe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.marshal.Packet;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.List;

/**
 * 事件订阅关键字请求指令请求
 */
public final class EventSubscribeKeysCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EventSubscribeRequest request;
    private List<String> topics;

    public EventSubscribeKeysCommand(EventSubscribeRequest request, List<String> topics) {
        this.request = request;
        this.topics = topics;
    }

    @Override
    public final byte getCategory() {
        return 14;
    }

    @Override
    public final byte getCode() {
        // A null list yields code 7 and a type-only body. Any non-null list, even an empty one,
        // yields code 6 and a written collection.
        if (topics == null) {
            return 7;
        } else {
            return 6;
        }
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        payload.put(1, request.getEventType());
        byteWriter.writeMarshallable(payload);

        // Uses the same null test as getCode. topics is set only by the constructor, so the check
        // gives the same answer in both methods.
        if (topics != null) {
            PacketCodec.writeCollection(byteWriter, topics);
        }

        return byteWriter;
    }
}
