/*
 * Decodes the response for service 8, commands 1 and 101. On an accepted status, parse reads one
 * Packet into packet5 and, when getType() is 1, a string list that follows it. getItems hands out
 * a copy of that list, and shouldRetry asks for retries.
 */
package com.netease.nimlib.d.d.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.model.Packet;

import java.util.ArrayList;
import java.util.List;

@ResponseAnnotation(serviceId = 8, commandIds = {"1", "101"})
public class ListBody extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Packet packet5;

    private List<String> items;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 821,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // 仅在成功或状态码810时才有包体
        if (isStatusOk() || getStatus() == 810) {
            packet5 = PacketCodec.readPacket(reader);
            // The string list is read only for type 1. With any other type, parsing stops right
            // after the packet and items stays null.
            if (this.getType() == 1) {
                this.items = PacketCodec.readStringList(reader);
            }
        }
        return null;
    }

    public final Packet getPacket5() {
        return packet5;
    }

    // Builds a fresh ArrayList each call, so a caller's changes never reach items. Null stays
    // null, for example when the status was rejected or the type was not 1.
    public final ArrayList<String> getItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        return this.items == null ? null : new ArrayList<>(items);
    }

    @Override
    public final boolean shouldRetry() {
        return true;
    }
}
