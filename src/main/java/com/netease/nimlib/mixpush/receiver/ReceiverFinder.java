/*
 * Looks up broadcast receivers declared in the app's own package for an action, keeps those whose
 * class is a subtype of the given class, and creates each one by reflection. The lookup runs only
 * on the first call. Later calls return from the cached list whatever action or class they pass.
 */
package com.netease.nimlib.mixpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播接收器查找类
 */
public final class ReceiverFinder<T extends BroadcastReceiver>
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<T> receivers;

    public final T findReceiver(Context context, String receiverAction, Class receiverCls)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, receiverAction, receiverCls}, this, changeQuickRedirect, false, 2050, new Class[]{Context.class, String.class, Class.class}, BroadcastReceiver.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // A null context on the first call still caches an empty list, so this instance then
        // always returns null.
        if (receivers == null) {
            receivers = new ArrayList<T>();

            // find
            if (context != null) {
                Intent aboutIntent = new Intent(receiverAction);
                aboutIntent.setPackage(context.getPackageName());
                PackageManager pm = context.getPackageManager();
                try {
                    List<ResolveInfo> infos = pm.queryBroadcastReceivers(aboutIntent, 64);
                    if (infos != null) {
                        for (ResolveInfo resolveInfo : infos) {
                            if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                                String clazz = resolveInfo.activityInfo.name;
                                // newInstance needs an accessible no-argument constructor. Any
                                // exception ends the scan but keeps the receivers already added.
                                if (receiverCls.isAssignableFrom(Class.forName(clazz))) {
                                    BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(clazz).newInstance();
                                    receivers.add((T) receiver);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first match is returned, in the order PackageManager reported.
        if (receivers.size() > 0) {
            return receivers.get(0);
        }
        return null;
    }
}
