/*
 * Decodes a service 9, command "3" notification whose whole body is one string list, exposed as
 * the member list.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

@ResponseAnnotation(service = 9, command = "3")
public class MemberListNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> members;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // A supported patch proxy result is returned instead, so members is not read here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // readStringList consumes the entire list from the reader. getMembers returns null until
        // this line has run.
        this.members = PacketCodec.readStringList(reader);
        return null;
    }

    public final List<String> getMembers() {
        return this.members;
    }
}
