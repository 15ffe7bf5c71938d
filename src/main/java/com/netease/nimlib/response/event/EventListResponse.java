/*
 * Decodes a type 14, value "9" reply that carries a varint count followed by that many encoded
 * properties. parse() wraps each property in an EventModel and keeps them in order. getEvents()
 * then hands out a fresh list typed as Event. The list stays null when the body is empty or the
 * count is not positive.
 */
package com.netease.nimlib.response.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.event.EventModel;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(type = 14, value = "9")
public class EventListResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<EventModel> events;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 776,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // An empty reader is accepted as a reply with no events rather than failing on the count
        // read.
        if (data.available() > 0) {
            int size = PacketCodec.readVarint(data);
            // A count of 0 or below leaves events null, so getEvents() returns null instead of an
            // empty list.
            if (size > 0) {
                events = new ArrayList<>(size);
                // For a count of 3, exactly three properties are read in sequence, and each one
                // becomes an EventModel in the same position.
                for (int i = 0; i < size; ++i) {
                    Property payload = PacketCodec.readPacket(data);
                    events.add(new EventModel(payload));
                }
            }
        }
        return null;
    }

    /**
     * Builds a new ArrayList on each call, so changes to the returned list do not touch the parsed
     * events; the result is null when nothing was parsed.
     */
    public final ArrayList<Event> getEvents() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777,
                new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (events == null) {
            return null;
        }
        ArrayList<Event> results = new ArrayList<>(events.size());
        for (EventModel event : events) {
            results.add(event);
        }
        return results;
    }
}
