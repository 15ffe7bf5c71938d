package com.obtenia.course.config;

import com.obtenia.ydlcommon.bean.GlobalInfo;
import com.obtenia.ydlcommon.data.AppContext;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.service.IUserService;

public class FlagConfig {

    /**
     * Public and mutable, so callers may change it after construction.
     */
    public boolean enabled;

    public FlagConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /** The new-user red packet flag: set at registration, cleared once its popup has shown. */
    private static volatile boolean redPacketFlag = true;

    private static IUserService userService() {
        try {
            return ServiceLocator.INSTANCE.getService(IUserService.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a user is signed in (through the user module). */
    public static boolean getLoggedIn() {
        IUserService service = userService();
        return service != null && service.isLogin();
    }

    /** The signed-in user's profile, or null. */
    public static UserApi.UserInfo2.UserInfo getUserInfo() {
        IUserService service = userService();
        return service == null || !service.isLogin() ? null : service.getUserInfo();
    }

    /** The signed-in session (uid, token, IM password), or null. */
    public static UserApi.UserInfo2 getUserResponse() {
        IUserService service = userService();
        return service == null ? null : service.getUserResponse();
    }

    /** Whether the signed-in user has accepted the current privacy agreement. */
    public static boolean getPrivacy() {
        UserApi.UserInfo2.UserInfo info = getUserInfo();
        return info != null && info.getPrivacyAgreementStatus() != 0;
    }

    public static void setFlag(boolean flag) {
        redPacketFlag = flag;
    }

    public static boolean getFlag() {
        return redPacketFlag;
    }

    /** Forgets the session-bound flags (on logout). */
    public static void clearFlags() {
        redPacketFlag = true;
    }

    public static GlobalInfo getGlobalInfo() {
        return AppContext.getRam().getGlobalInfo();
    }

    public static void setGlobalInfo(GlobalInfo globalInfo) {
        AppContext.getRam().setGlobalInfo(globalInfo);
    }
}
