/*
 * Sends only the event type from an EventSubscribeRequest, under tag 1 of a tagged Packet, as the
 * whole body. No other field of the request is read here. Category and code are fixed constants.
 */
package com.netease.nimlib.event.subscribe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

/**
 * 事件订阅请求指令请求
 */
public final class  EventSubscribeCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EventSubscribeRequest request;

    public EventSubscribeCommand(EventSubscribeRequest request) {
        this.request = request;
    }

    @Override
    public final byte getCategory() {
        return 14;
    }

    @Override
    public final byte getCode() {
        return 5;
    }

    @Override
    public final ByteWriter encode() {
        // When a Robust patch handles this method, its writer is returned unchanged. Otherwise the
        // Packet is built from the request each time encode runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        payload.put(1, request.getEventType());
        byteWriter.writeMarshallable(payload);

        return byteWriter;
    }
}
