/*
 * Stands for responses whose only content is the status code: parse reads nothing, leaves the
 * reader position unchanged and returns null.
 */
package com.netease.nimlib.protocol.response.extra;

import com.meituan.robust.ChangeQuickRedirect;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

/**
 * 只有状态码没有body的回复
 */
@ResponseAnnotation(type = 3, codes = {"3", "5", "13"})
public class EmptyBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        return null;
    }
}
