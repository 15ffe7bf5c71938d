/*
 * Decodes a service 9, command "2" call notification: send time, type, session id, channel name,
 * duration, attribute map, title, a nested option packet and extra text. parse reads the body
 * positionally and keeps only some values, reading the others just to move past them.
 * getNotifyOption then turns the stored option packet into an AVChatNotifyOption, making flags
 * from tags 1 to 3 and strings from tags 4 to 7. It relies on parse having filled options first.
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
import com.netease.nimlib.push.packet.marshal.Packet;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.Map;

@ResponseAnnotation(service = 9, command = "2")
public class ChatNotifyInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Long> attributes;
    private String channelName;
    private long duration;
    private String extendInfo;
    /**
     * Raw option packet kept from parse. getNotifyOption decodes it on demand and returns a
     * default option while it is null.
     */
    private Packet options;
    private long sendTime;
    private long sessionId;
    private String title;
    private byte type;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When the patch proxy supports the call, its result is returned and none of the fields
        // below is assigned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // Nothing is read when isValid() is false. Every field then keeps its default and options
        // stays null, so getNotifyOption yields an option with only default values.
        if (isValid()) {
            this.sendTime = reader.readLong();
            this.type = reader.readByte();
            this.sessionId = reader.readLong();
            this.channelName = reader.readString("utf-8");
            this.duration = reader.readLong();
            // Three string lists are read and discarded only to advance the reader to the
            // attribute map. Removing any one would shift every later read.
            PacketCodec.readStringList(reader);
            PacketCodec.readStringList(reader);
            PacketCodec.readStringList(reader);
            MarshallableMap marshallable = new MarshallableMap();
            reader.readMarshallable(marshallable);
            this.attributes = marshallable.map;
            this.title = reader.readString("utf-8");
            // This string is read and dropped the same way, because it sits between the title and
            // the option packet.
            reader.readString("utf-8");
            this.options = new Packet();
            reader.readMarshallable(this.options);
            this.extendInfo = reader.readString("utf-8");
            return null;
        }
        return null;
    }

    public final String getExtendInfo() {
        return this.extendInfo;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final byte getType2() {
        return this.type;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final long getSendTime() {
        return this.sendTime;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final Map<String, Long> getAttributes() {
        return this.attributes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final AVChatNotifyOption getNotifyOption() {
        // A supported patch proxy result is returned directly instead of building a new option.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25, new Class[0], AVChatNotifyOption.class);
        if (proxy.isSupported) {
            return (AVChatNotifyOption) proxy.result;
        }
        // Fields are copied only for tags present in the packet, so absent tags keep the
        // AVChatNotifyOption defaults.
        AVChatNotifyOption option = new AVChatNotifyOption();
        // A non-numeric value for tags 1 to 3 makes parseInt throw. The empty catch swallows that,
        // and the option is returned with only the fields set before the failure. For example, a
        // bad tag 2 value leaves apnsBadge, apnsWithPrefix and every string field at their
        // defaults.
        try {
            if (this.options != null) {
                if (this.options.has(1)) {
                    // Tags 1 to 3 hold numeric strings, and only the value 1 gives true: "1"
                    // yields true, while "0" or "2" yields false.
                    option.apnsInuse = Integer.parseInt(this.options.getString(1)) == 1;
                }
                if (this.options.has(2)) {
                    option.apnsBadge = Integer.parseInt(this.options.getString(2)) == 1;
                }
                if (this.options.has(3)) {
                    option.apnsWithPrefix = Integer.parseInt(this.options.getString(3)) == 1;
                }
                if (this.options.has(5)) {
                    option.extendMessage = this.options.getString(5);
                }
                if (this.options.has(4)) {
                    option.apnsContent = this.options.getString(4);
                }
                if (this.options.has(6)) {
                    option.apnsPayload = this.options.getString(6);
                }
                if (this.options.has(7)) {
                    option.pushSound = this.options.getString(7);
                }
            }
        } catch (Exception e) {
        }
        return option;
    }
}
