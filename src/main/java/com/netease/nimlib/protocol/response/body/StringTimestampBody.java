/*
 * Decodes a response body made of a long-form string followed by a long timestamp, read in that
 * order. getValue returns the string once parse has run and null before that.
 */
package com.netease.nimlib.protocol.response.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

/**
 * 包含字符串和时间戳的回执对象
 */
@ResponseAnnotation(type = 8, codes = {"7"})
public class StringTimestampBody extends PacketResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String value;

    private long timestamp;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception      //具体解析回执的内容
    {
        // When PatchProxy reports the call as supported, its result is returned and no fields are
        // set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 839,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }
        // The string is read first because the timestamp's bytes follow it; swapping the two reads
        // would misread both.
        value = packet.readLongString(); //解析字符串
        timestamp = packet.readLong(); //解析时间戳
        return null;
    }

    public final String getValue()
    {
        return value;
    }
}
