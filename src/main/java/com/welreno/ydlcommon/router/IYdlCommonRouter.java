package com.welreno.ydlcommon.router;

import android.app.Activity;
import android.content.Context;

import com.welreno.ydlcommon.h5.NewH5Activity;
import com.welreno.ydlcommon.h5.TellData;
import com.welreno.ydlcommon.h5.WebViewClientClickListener;

/**
 * What the base library asks of the app that hosts it (set with
 * YdlCommonRouterManager.initYdlCommonRoute): the signed-in user, the screens of the app that
 * library screens lead to, and the handler of the H5 pages' JS commands.
 */
public interface IYdlCommonRouter {
    void startPrivacy(Context context);

    void startP2PXiaoYi(Context context);

    boolean safeTipViewGone();

    YdlUserInfo getUserInfo();

    WebViewClientClickListener getH5WebListener(NewH5Activity activity, TellData tellData);

    void startPublishTrend(NewH5Activity activity, String url, String cover, String title);

    String getAccessToken();

    int getUid();

    void cleanUnReadNum();

    boolean isLogin();

    boolean isHasUnread();

    void startChooseLoginWay(NewH5Activity activity);

    long errorAgainTime();

    void startMain(Activity activity, boolean isSplashActivity);

    void setMoreService(Context context);

    void startMain(Context context, int selectTab, String trend_tap);

    void setTrendsSafeTip(boolean status);

    /** The server said the sign-in expired: the app signs the user in again. */
    void reLoginLogic(Context context);
}
