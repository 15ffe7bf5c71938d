/*
 * Decodes a service 9, command "1" notification with send time, duration, user id, a member list,
 * an attribute map, a channel name and extra text. parse reads everything positionally from one
 * reader, skipping three earlier string lists to reach the member list. The getters then return
 * the stored values.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.marshal.MarshallableMap;

import java.util.List;
import java.util.Map;

@ResponseAnnotation(service = 9, command = "1")
public class SessionNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Long> attributes;
    private String channelName;
    private long duration;
    private String extendInfo;
    private List<String> memberList;
    private long sendTime;
    private long userId;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When the patch proxy handles the call, its result is returned and none of the reads
        // below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 35, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        this.sendTime = reader.readLong();
        this.duration = reader.readLong();
        this.userId = reader.readLong();
        // These three lists are read and dropped only to move the reader forward. The fourth list
        // is the one kept, so removing a skip would store the wrong list and misalign the map and
        // strings after it.
        PacketCodec.readStringList(reader);
        PacketCodec.readStringList(reader);
        PacketCodec.readStringList(reader);
        this.memberList = PacketCodec.readStringList(reader);
        // The attribute map arrives through a MarshallableMap holder. It must be read before
        // channelName and extendInfo, which follow it in the body.
        MarshallableMap marshallable = new MarshallableMap();
        reader.readMarshallable(marshallable);
        this.attributes = marshallable.map;
        this.channelName = reader.readString("utf-8");
        this.extendInfo = reader.readString("utf-8");
        return null;
    }

    public final long getSendTime() {
        return this.sendTime;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final List<String> getMemberList() {
        return this.memberList;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final Map<String, Long> getAttributes() {
        return this.attributes;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getExtendInfo() {
        return this.extendInfo;
    }
}
