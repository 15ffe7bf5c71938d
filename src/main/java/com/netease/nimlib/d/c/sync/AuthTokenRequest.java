/*
 * Sends an account and a token as one Property for service 7, command 11. The constructor also
 * takes an expiry time, which is kept only for getExpireTime() and is not part of the encoded
 * body.
 */
package com.netease.nimlib.d.c.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class AuthTokenRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String account;

    private String token;

    private long expireTime;

    /**
     * The three values are fixed here; the class has no setters.
     */
    public AuthTokenRequest(String account, String token, long expireTime) {
        this.account = account;
        this.token = token;
        this.expireTime = expireTime;
    }

    @Override
    public final ByteWriter encode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        // A new Property is built on each encode() call, with the account under key 1 and the
        // token under key 11, so repeated calls give the same body.
        Property packet = new Property();
        packet.put(1, account);
        packet.put(11, token);
        return new ByteWriter().writeMarshallable(packet);
    }

    /**
     * 获取用户账号
     *
     * @return 用户账号
     */
    public final String getAccount() {
        return account;
    }

    /**
     * 获取过期时间
     *
     * @return 过期时间
     */
    public final long getExpireTime() {
        return expireTime;
    }

    @Override
    public final byte getServiceId() {
        return 7;
    }

    @Override
    public final byte getCommandId() {
        return 11;
    }
}
