/*
 * Turns an Event into a publish request. The constructor wraps the Event in an EventModel. encode
 * then attaches the current PublishContext before reading the model's fields into a tagged Packet
 * that forms the whole body. getEventInfo returns that same model instance.
 */
package com.netease.nimlib.event.subscribe;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.event.EventModel;
import com.netease.nimlib.internal.command.Command;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.marshal.Packet;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.util.PublishContext;

/**
 * 事件发布指令请求
 */
public final class EventPublishCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EventModel eventInfo;

    public EventPublishCommand(Event event) {
        this.eventInfo = new EventModel(event);
    }

    @Override
    public final byte getCategory() {
        return 14;
    }

    @Override
    public final byte getCode() {
        return 1;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // Runs on every unpatched encode, before any getter below, so the Packet is read from the
        // model after the current context is attached.
        eventInfo.attach(PublishContext.current());
        ByteWriter byteWriter = new ByteWriter();
        Packet payload = new Packet();
        payload.put(1, eventInfo.getEventType());
        payload.put(2, eventInfo.getEventValue());
        payload.put(3, eventInfo.getEventId());
        // TextUtils.isEmpty treats null and "" alike, so an absent or empty config omits tag 4
        // instead of writing an empty value.
        if (!TextUtils.isEmpty(eventInfo.getConfig())) {
            payload.put(4, eventInfo.getConfig());
        }
        payload.put(5, eventInfo.getExpiry());
        // Booleans map differently per tag. Here, online-only gives 1 and otherwise 2, while
        // sync-self below gives 1 or 0.
        payload.put(6, eventInfo.isBroadcastOnlineOnly() ? 1 : 2);
        payload.put(7, eventInfo.isSyncSelfEnable() ? 1 : 0);
        byteWriter.writeMarshallable(payload);
        return byteWriter;
    }

    public final EventModel getEventInfo() {
        return eventInfo;
    }
}
