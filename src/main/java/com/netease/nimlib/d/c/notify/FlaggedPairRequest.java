/*
 * Builds a request for service 8, command 25, whose body carries an account, a token and a flag.
 * The constructor fixes all three values, encode() serializes them in a fixed order, and the
 * getters return them unchanged for any code that handles the request later.
 */
package com.netease.nimlib.d.c.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class FlaggedPairRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String account;

    private String token;

    private boolean enabled;

    public FlaggedPairRequest(String account, String token, boolean flag) {
        this.account = account;
        this.token = token;
        this.enabled = flag;
    }

    @Override
    public final ByteWriter encode() {
        // When a Robust patch is installed for this method, the proxy result is marked supported
        // and its value replaces the encoding below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 751, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The body is account, then token, then flag; reordering these writes changes its byte
        // layout.
        byteWriter.writeLongFromString(account);
        byteWriter.writeString(token);
        // 标记以 1/0 写入
        byteWriter.writeInt(enabled ? 1 : 0);
        return byteWriter;
    }

    public final String getAccount() {
        return account;
    }

    public final String getToken() {
        return token;
    }

    /**
     * 获取标记
     *
     * @return 标记
     */
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final byte getServiceId() {
        return 8;
    }

    @Override
    public final byte getCommandId() {
        return 25;
    }
}
