package com.welreno.user.api.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.welreno.user.api.UserApi;
import com.welreno.user.api.UserCallbacks;
import com.welreno.user.api.callback.OtherActionCallback;

/**
 * Services of the user module (login state, session, privacy agreement, fingerprint/gesture lock),
 * looked up through ServiceLocator / ARouter ("/user/UserService").
 */
public interface IUserService extends IProvider {

    boolean isLogin();

    /** Whether the logged-in user has a bound phone number. */
    boolean isBindPhone();

    /** The cached session (uid, token, profile), or null when nobody is logged in. */
    UserApi.UserInfo2 getUserResponse();

    /** Profile of the cached session. */
    UserApi.UserInfo2.UserInfo getUserInfo();

    /** Replaces the profile of the cached session and persists it. */
    void setUserInfo(UserApi.UserInfo2.UserInfo userInfo);

    /** Reloads the user from the server; the cached session is refreshed on success. */
    void getUserInfoFromApi(UserCallbacks.UserInfoCallback callback);

    /** Sends the push channel id of this device to the server. */
    void setChannelId();

    /** Hands the cached user to the given page so it redraws its user views. */
    void updateUI(Fragment fragment);

    /** Intent of the login screen. */
    Intent loginWayIntent(Context context);

    /** Intent of the phone input screen for the given sms action (login, bind...). */
    Intent inputPhoneIntent(Activity activity, String smsAction);

    /** Opens the phone binding screen for an account that signed in through WeChat. */
    void wxBindToInputhonePage(Activity activity);

    /** Continues after the guide/splash: login screen, phone binding or main screen. */
    void startFromGuide(Activity activity, boolean mainUri, boolean bindPhone);

    /** Logs out on the server and clears the local session. */
    void loginUtilsLogout();

    /** Clears the local session only (e.g. kicked out by another device). */
    void logoutlearLocal();

    boolean getChatTeamHisShow();

    void setChatTeamHisShowed(boolean showed);

    /** Time (seconds) the red packet popup was last shown. */
    long getRedPocketTime();

    void putRedPocketTime(long time);

    /** Whether a newer app version is known. */
    boolean hasUpdate();

    void checkUpVersion(Activity activity, UserCallbacks.UpdateCallback callback);

    /** Privacy agreement update dialog of a logged-in user. */
    boolean hasPrivacyDialog();

    void initPrivacyDialog(Activity activity, String content, String time);

    boolean privacyDialogIsShow();

    void showPrivacyDialog();

    /**
     * Shows the privacy agreement page (for result) with the agreement text from the server.
     * The callback runs when the agreement is already accepted.
     */
    void getSecretDataApi(Activity activity, OtherActionCallback callback);

    /** Result code the privacy agreement page returns when the user agreed. */
    int getSecretPageRequestOkCode();

    /** Shows the fingerprint/gesture unlock page when the lock is due. */
    void shouldShowFingerPage(Activity activity);

    void shouldShowFingerPageFromKill(Activity activity, boolean coldStart);
}
