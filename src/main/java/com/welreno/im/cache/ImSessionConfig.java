/*
 * Keeps process-wide IM session state in static fields: the application context, the current
 * session id, a notification config and a boolean flag. init has to run before getAppContext
 * returns anything but null. setSessionId and setFlag store their value and also push it to
 * SessionApi and AvChatConfig, while the getters only read the fields back.
 */
package com.welreno.im.cache;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.welreno.avchatkit.AvChatConfig;
import com.welreno.uikit.api.SessionApi;

public class ImSessionConfig {


    private static Context appContext;
    private static String sessionId;
    private static StatusBarNotificationConfig notificationConfig;
    private static boolean flag;
    public static void setNotificationConfig(StatusBarNotificationConfig config){
        notificationConfig = config;
    }
    /**
     * Nulls only the local id. SessionApi and AvChatConfig are not called, so they keep the last
     * id given to setSessionId.
     */
    public static void clear() {
        sessionId = null;
    }

    public static void init(Context context) {
        // When a patch set on quickRedirect handles the call, PatchProxy reports isSupported and
        // the method returns without running its body.
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 13134, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the application context is kept in the static field, while AvChatConfig.init
        // receives the context exactly as passed in.
        appContext = context.getApplicationContext();

        // 初始化网络通话配置
        AvChatConfig.init(context);
    }

    public static void setSessionId(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, null, quickRedirect, true, 13133, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImSessionConfig.sessionId = sessionId;
        SessionApi.setSessionId(sessionId);
        AvChatConfig.setSessionId(sessionId);
    }


    public static void setFlag(boolean flag) {

        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 13135, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ImSessionConfig.flag = flag;
        AvChatConfig.setFlgP2P(flag);

    }

    public static String getSessionId() {
        return sessionId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isFlag() {
        return flag;
    }

    public static StatusBarNotificationConfig getNotificationConfig(){
        return notificationConfig;
    }

    public static ChangeQuickRedirect quickRedirect;
}
