/*
 * Decodes a response that carries a long timestamp and, when getType() is 5, a string list after
 * it. parse reads the fields, getNames hands out a copy of the list, and shouldRetry asks for a
 * retry on one status for type 5. Both parse and shouldRetry branch on getType(), so the type must
 * already be set on this object when they run.
 */
package com.netease.nimlib.protocol.response.body;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 带时间戳和字符串列表的回执，类型为{@link com.netease.nimlib.response.ResponseAnnotation#type()}=8
 */
@ResponseAnnotation(
        type = 8, //协议类型
        codes = {"5","6"}  //协议命令
)
public class SequenceListBody extends PacketResponse
{

    public static ChangeQuickRedirect changeQuickRedirect;

    //时间戳
    private long timestamp;

    /**
     * 字符串列表，仅命令5时解析
     */
    private List<String> names;

    @Override
    public final ByteReader parse(ByteReader packet) throws Exception
    {
        // When PatchProxy reports the call as supported, its result is returned and nothing is
        // read from the reader.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 836,
                new Class[]{ByteReader.class}, ByteReader.class);
        if (result.isSupported) {
            return (ByteReader) result.result;
        }

        //读取时间戳
        timestamp = packet.readLong();

        //只有命令5带有字符串列表
        if (getType() == 5) {
            // For any other type, names stays null and no bytes after the timestamp are consumed.
            names = PacketCodec.readStringList(packet);
        }

        return null;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    // Callers get a new ArrayList each time, so editing it leaves the parsed list untouched.
    public final ArrayList<String> getNames()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // names is null when getType() was not 5 or parse has not run, and callers then get null
        // instead of an empty list.
        if (names == null) {
            return null;
        }
        return new ArrayList<>(names);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public final boolean shouldRetry()
    {
        // When PatchProxy reports the call as supported, its boolean result decides the retry
        // instead of the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 838, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //仅命令5且状态码为813时重试
        if (getType() == 5 && getStatus() == 813) {
            return true;
        }
        return false;
    }
}
