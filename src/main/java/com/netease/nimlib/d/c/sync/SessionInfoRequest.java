/*
 * Encodes session details for service 7, command 8, and encode() writes them in this order:
 * account, creation time, expiry time, device id, priority and the enabled flag. The constructor
 * fixes every value and bounds the priority, so encode() never writes a priority outside that
 * bound.
 */
package com.netease.nimlib.d.c.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class SessionInfoRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String account;

    private long createTime;

    private long expireTime;

    private String deviceId;

    private int priority;

    private boolean enabled;

    public SessionInfoRequest(String account, long createTime, long expireTime, String deviceId, int priority, boolean enabled) {
        this.account = account;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.deviceId = deviceId;
        this.priority = priority;
        this.enabled = enabled;
        // 优先级限定在 0 到 100 之间
        this.priority = Math.max(0, this.priority);
        this.priority = Math.min(100, this.priority);
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeString(account);
        byteWriter.writeLong(createTime);
        byteWriter.writeLong(expireTime);
        byteWriter.writeString(deviceId);
        byteWriter.writeInt(priority);
        // The flag is written with writeBoolean here, not as an int.
        byteWriter.writeBoolean(enabled);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 7;
    }

    @Override
    public final byte getCommandId() {
        return 8;
    }
}
