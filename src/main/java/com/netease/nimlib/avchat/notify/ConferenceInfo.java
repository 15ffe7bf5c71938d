/*
 * Decodes a service 9, command "14" notification with create and update times, a string-to-long
 * extras map, and three UTF-8 strings for nickname, avatar and signature. All values come
 * positionally from one reader. The getters only return what parse stored, so they report null or
 * 0 until parse has run.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.marshal.MarshallableMap;

import java.util.Map;

@ResponseAnnotation(service = 9, command = "14")
public class ConferenceInfo extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String avatar;
    private long createTime;
    private Map<String, Long> extras;
    private String nickname;
    private String signature;
    private long updateTime;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // A supported patch proxy result is returned in place of this body, leaving every field
        // unset here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        this.createTime = reader.readLong();
        this.updateTime = reader.readLong();
        // The map is decoded into a MarshallableMap holder, and its map field is kept. It must be
        // read after the two timestamps and before the three strings, because that is where it
        // sits in the body.
        MarshallableMap marshallable = new MarshallableMap();
        reader.readMarshallable(marshallable);
        this.extras = marshallable.map;
        this.nickname = reader.readString("utf-8");
        this.avatar = reader.readString("utf-8");
        this.signature = reader.readString("utf-8");
        return null;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final Map<String, Long> getExtras() {
        return this.extras;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getSignature() {
        return this.signature;
    }
}
