/*
 * Encodes a name and a list of strings under service 8, and lets the enabled flag choose the
 * command id. The flag never enters the body: encode() writes only the name and the list.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.push.packet.codec.PacketCodec;

import java.util.List;

public class TagListRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    private List<String> tags;

    /**
     * Protected so subclasses can read or change it, which also changes what getCommandId()
     * returns.
     */
    protected boolean enabled;

    public TagListRequest(String name, List<String> tags, boolean enabled) {
        this.name = name;
        this.tags = tags;
        this.enabled = enabled;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 739, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeLongFromString(name);
        PacketCodec.writeCollection(byteWriter, tags);
        return byteWriter;
    }

    @Override
    public byte getCommandId() {
        // enabled true gives command 16, and false gives command 17.
        return enabled ? (byte) 16 : (byte) 17;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }
}
