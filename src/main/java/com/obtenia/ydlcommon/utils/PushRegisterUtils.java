/*
 * Registers the device with the push service and reports socket events to analytics. register
 * stores the context in appContext and, in the test environment, first points PushAgent at a
 * separate server. It then fills a RegisterEventBean with app, device, channel, user, screen and
 * Wi-Fi data, registers it with a listener that records connection events, and records the
 * registration with ClickTracker. reLogin builds the same bean from the stored appContext and
 * sends it with PushAgent.sendRegister, so it needs register or init to have run first. The two
 * logging helpers forward strings to PushAgent and to the app log.
 */
package com.obtenia.ydlcommon.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.devicesidlib.OaidHelper;
import com.obtenia.pushserver.pushagent.PushAgent;
import com.obtenia.pushserver.pushagent.common.push.PushEventListener;
import com.obtenia.pushserver.pushagent.network.pack.RegisterEventBean;
import com.obtenia.ydlcommon.base.BaseApp;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.route.ChannelConfig;
import com.obtenia.ydlcommon.route.UserInfo2;
import com.welreno.common.tools.AppInfo;
import com.welreno.common.tools.LogHelper;
import com.welreno.common.tools.ScreenUtils;
import com.welreno.common.tools.WifiInfoUtils;

public class PushRegisterUtils {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by register and read by reLogin. It keeps whatever Context was passed in, so a
     * non-application Context stays referenced here.
     */
    private static Context appContext;

    public static void reLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            RegisterEventBean registerEventBean = new RegisterEventBean();
            // If register never ran, appContext is null and this throws, which the catch below
            // only logs.
            registerEventBean.setAppId(appContext.getPackageName());
            registerEventBean.setAppVersion(AppInfo.getAppVersion(appContext));
            registerEventBean.setDeviceId(OaidHelper.getInstance().getOaid());
            registerEventBean.setManufacturer(ScreenUtils.getManufacturer());
            registerEventBean.setChannel(ChannelConfig.Companion.getChannelName());
            registerEventBean.setOs("Android");
            registerEventBean.setModel(ScreenUtils.getModel());
            registerEventBean.setOsVersion(ScreenUtils.getOsVersion());
            // Unlike register, this has no null check: if getUser() returns null, as it can when
            // signed out, this throws and nothing is sent.
            registerEventBean.setUid(ServiceLocator.INSTANCE.getUserModuleService().getUser().getUserId() + "");
            registerEventBean.setScreenHeight(ScreenUtils.getScreenHeight(appContext));
            registerEventBean.setScreenWidth(ScreenUtils.getScreenWidth(appContext));
            registerEventBean.setWifi(WifiInfoUtils.getWifi(appContext));
            // Sent with sendRegister, with no listener or debug flag, unlike the registerPush call
            // in register.
            PushAgent.sendRegister(registerEventBean);
            LogUtils.i("reLogin:" + registerEventBean.toString());
        } catch (Exception e) {
            // Every failure, such as a null appContext or user, ends here with only a log line and
            // nothing sent.
            LogUtils.e("reLogin:" + e.getMessage());
        }
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9274, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The false passed here reaches ClickTracker.trackRegister as its isRegister argument.
        register(context, false);
    }

    /**
     * isRegister is a boxed Boolean. A null value gets past the proxy but throws at booleanValue()
     * after registration, and the catch below swallows it.
     */
    public static void register(final Context context, Boolean isRegister) {
        if (PatchProxy.proxy(new Object[]{context, isRegister}, null, changeQuickRedirect, true, 9275, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Stored first so reLogin can reuse it. It stays set even if a later step throws.
            appContext = context;
            String name = BaseApp.sSettings.getEnvironment().getName();
            boolean isDebug = BaseApp.sSettings.getEnvironment().isDebug();
            // Only the exact lowercase name matches. Calling equals on the literal also makes a
            // null name give false instead of throwing.
            boolean isTestEnv = "test".equals(name);
            // The test environment talks to its own push server
            if (isTestEnv) {
                // Called before registerPush so that the registration below goes to this host and
                // port.
                PushAgent.connect("203.0.113.10", 8091);
            }
            RegisterEventBean registerEventBean = new RegisterEventBean();
            registerEventBean.setAppId(appContext.getPackageName());
            registerEventBean.setAppVersion(AppInfo.getAppVersion(appContext));
            registerEventBean.setDeviceId(OaidHelper.getInstance().getOaid());
            registerEventBean.setManufacturer(ScreenUtils.getManufacturer());
            registerEventBean.setChannel(ChannelConfig.Companion.getChannelName());
            registerEventBean.setOs("Android");
            registerEventBean.setModel(ScreenUtils.getModel());
            registerEventBean.setOsVersion(ScreenUtils.getOsVersion());
            // Signed out, there is no user (and no user id) yet.
            UserInfo2 user = ServiceLocator.INSTANCE.getUserModuleService().getUser();
            // Example: a user with id 42 gives the uid "42", and the string concatenation turns
            // the id into text.
            registerEventBean.setUid(user == null ? "" : user.getUserId() + "");
            registerEventBean.setScreenHeight(ScreenUtils.getScreenHeight(appContext));
            registerEventBean.setScreenWidth(ScreenUtils.getScreenWidth(appContext));
            registerEventBean.setWifi(WifiInfoUtils.getWifi(appContext));
            LogUtils.i(registerEventBean.toString());
            // context is final so the anonymous listener can capture it for its MobclickAgent
            // calls. isDebug is boxed for the call.
            PushAgent.registerPush(registerEventBean, Boolean.valueOf(isDebug), context, new PushEventListener() {
                // The listener has its own patch hook. Its proxy calls pass this and a false
                // static flag because they are instance methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConnected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9279, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MobclickAgent.onEvent(context, "socket_push_event");
                }

                @Override
                public void onRescue() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9280, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MobclickAgent.onEvent(context, "socket_push_rescue_event");
                }

                @Override
                public void onDisconnect() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MobclickAgent.onEvent(context, "socket_disconnect");
                }

                @Override
                public void onReconnect() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9281, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MobclickAgent.onEvent(context, "socket_reconnect");
                }
            });
            // Receives the test-environment flag, the caller's isRegister, a constant true and the
            // debug flag, in that order. flush is called right after.
            ClickTracker.trackRegister(isTestEnv, isRegister.booleanValue(), true, isDebug);
            ClickTracker.flush();
        } catch (Exception e) {
            // Any exception is only printed. Depending on where it was thrown, registerPush or the
            // tracking calls may not have run.
            e.printStackTrace();
        }
    }

    /**
     * Sends str to the push agent's log first, then to the app log.
     */
    public static void logPushMessage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9277, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PushAgent.log(str);
        LogUtils.i(str);
    }

    /**
     * strArr is passed to PushAgent.logEvent as it is; only str goes to the local log.
     */
    public static void logPushEvent(String str, String... strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, null, changeQuickRedirect, true, 9278, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.i(str);
        PushAgent.logEvent(str, strArr);
    }

}
