/*
 * Builds a subscribe request from an EventSubscribeRequest and a topic list. The withExpiry flag,
 * fixed at construction, decides both the code and the Packet contents. The topics are written
 * after the Packet as a separate collection.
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
 * 订阅指令请求
 */
public final class EventSubscribeFilterCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    //订阅的信息
    private final EventSubscribeRequest request;

    private final List<String> topics;

    private final boolean withExpiry;

    public EventSubscribeFilterCommand(EventSubscribeRequest request, List<String> topics, boolean withExpiry) {
        this.request = request;
        this.topics = topics;
        this.withExpiry = withExpiry;
    }

    @Override
    public final byte getCategory() {
        return 14;
    }

    @Override
    public final byte getCode() {
        // Code 3 pairs with the fuller Packet written when withExpiry is true, and code 4 with the
        // type-only Packet. Both methods read the same final field, so they cannot disagree.
        return (byte) (withExpiry ? 3 : 4);
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        payload.put(1, request.getEventType());
        if (withExpiry) {
            // 设置订阅有效期
            payload.put(2, request.getExpiry());
            // 设置订阅时是否同步当前值
            payload.put(3, request.isSyncCurrentValue() ? 1 : 0);
        }
        byteWriter.writeMarshallable(payload);
        // Follows the Packet in the stream. When withExpiry is false, the body is a Packet with
        // only tag 1, then the topic collection.
        PacketCodec.writeCollection(byteWriter, topics);

        return byteWriter;
    }

}
