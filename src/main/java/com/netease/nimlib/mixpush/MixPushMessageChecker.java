/*
 * Decides whether a vendor push payload carries key "nim" with the exact string "1". A null map, a
 * missing key or any other value gives false.
 */
package com.netease.nimlib.mixpush;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 厂商推送消息检查器
 */
public final class MixPushMessageChecker
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否是带 nim 标记的厂商推送消息
     *
     * @param data 消息数据
     * @return 数据中 nim 字段为 "1" 时返回 true，否则返回 false
     */
    public static boolean isNimPushMessage(final Map<String, String> data)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2111, new Class[]{Map.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null data counts as unflagged instead of throwing.
        if (data == null) {
            return false;
        }
        String nim = data.get("nim");

        // Calling equals on the literal lets a missing key's null value give false.
        return "1".equals(nim);
    }
}
