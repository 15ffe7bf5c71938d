/*
 * Decodes replies registered for type 14 with value "6" or "7", both mapped to this class. The
 * body is a varint count of subscription entries, each read as a Property and wrapped in an
 * EventSubscribeModel. getSubscribeResults() returns the stored list itself.
 */
package com.netease.nimlib.response.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.event.EventSubscribeModel;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.event.model.EventSubscribeResult;

import java.util.ArrayList;

@ResponseAnnotation(type = 14, value = {"6", "7"})
public class EventSubscribeListResponse extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<EventSubscribeResult> subscribeResults;

    @Override
    public final ByteReader parse(ByteReader data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 780,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // With no bytes left the list stays null, and no count is read.
        if (data.available() > 0) {
            int size = PacketCodec.readVarint(data);
            // A count of 0 or below also leaves the list null, so callers must handle null rather
            // than an empty list.
            if (size > 0) {
                subscribeResults = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) {
                    Property payload = PacketCodec.readPacket(data);
                    EventSubscribeModel model = new EventSubscribeModel(payload);
                    subscribeResults.add(model);
                }
            }
        }
        return null;
    }

    // Returns the internal list without copying, so changes made by a caller show up in this
    // response.
    public final ArrayList<EventSubscribeResult> getSubscribeResults() {
        return subscribeResults;
    }
}
