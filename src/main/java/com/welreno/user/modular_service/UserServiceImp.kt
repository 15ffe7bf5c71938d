package com.welreno.user.modular_service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlnet.ApiProvider
import com.welreno.user.R
import com.welreno.user.UserInfoCache
import com.welreno.user.UserSessionHelper
import com.welreno.user.api.UserApi
import com.welreno.user.api.UserCallbacks
import com.welreno.user.api.UserEvents
import com.welreno.user.api.bean.UserSettingBean
import com.welreno.user.api.callback.OtherActionCallback
import com.welreno.user.api.service.IUserService
import com.welreno.user.facade.ServiceFacade
import com.welreno.user.http.UserApi as UserHttpApi
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.request.ChannelIdParam
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerprintLock
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.ui.InputPhoneActivity
import com.welreno.user.ui.login.BindPhoneActivity
import com.welreno.user.ui.login.RegisterAndLoginActivity
import com.welreno.user.ui.login.SecretActivity
import com.welreno.user.widget.PrivacyPolicyDialog
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * IUserService of the user module: answers from the cached session (UserInfoCache), runs the
 * session flows of UserSessionHelper and opens the module's screens.
 */
@Route(path = "/user/UserService")
class UserServiceImp : IUserService {

    private var privacyDialog: PrivacyPolicyDialog? = null

    override fun init(context: Context?) {
        // Settings changed through their setters are written back while they are the cached ones.
        UserSettingBean.setChangeListener { setting ->
            if (UserInfoCache.getUserSetting() === setting) {
                UserInfoCache.saveUserSetting(setting)
            }
        }
    }

    override fun isLogin(): Boolean = UserInfoCache.isLoggedIn()

    override fun isBindPhone(): Boolean = UserInfoCache.isPhoneBound()

    override fun getUserResponse(): UserApi.UserInfo2? =
        if (UserInfoCache.isLoggedIn()) UserInfoCache.getUserResponse() else null

    override fun getUserInfo(): UserApi.UserInfo2.UserInfo? = getUserResponse()?.userInfo

    override fun setUserInfo(userInfo: UserApi.UserInfo2.UserInfo?) {
        val response = UserInfoCache.getUserResponse() ?: return
        response.userInfo = userInfo
        UserInfoCache.saveUserResponse(response)
    }

    /**
     * Asks user/user with the session's uid and token (HttpConfig adds both to every form request)
     * and stores the reply, keeping the token when the reply has none.
     */
    @SuppressLint("CheckResult")
    override fun getUserInfoFromApi(callback: UserCallbacks.UserInfoCallback) {
        val cached = UserInfoCache.getUserResponse()
        val uid = cached?.uid
        val token = cached?.accessToken
        if (!UserInfoCache.isLoggedIn() || uid == null || token == null) {
            callback.onFailure("未登录")
            return
        }
        val params = HashMap<String, String>()
        params["uid"] = uid
        params["accessToken"] = token
        ApiProvider.getService(UserHttpApi::class.java).login(params)
                .compose(RxTransformers.resultData<UserApi.UserInfo2>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fresh ->
                    if (fresh.accessToken == null) {
                        fresh.accessToken = token
                    }
                    if (fresh.uid == null) {
                        fresh.uid = uid
                    }
                    UserInfoCache.saveUserResponse(fresh)
                    callback.apiResponse(fresh)
                }, { error ->
                    callback.onFailure(error.message ?: "获取用户信息失败")
                })
    }

    @SuppressLint("CheckResult")
    override fun setChannelId() {
        val uid = UserInfoCache.getUserResponse()?.uid ?: return
        UserHttpClient.instance.setChannelId(ChannelIdParam(uid, ChannelConfig.getChannelName()))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
    }

    /** The pages listen for the session object on EventBus and redraw from it. */
    override fun updateUI(fragment: Fragment) {
        val response = getUserResponse() ?: return
        EventBus.getDefault().post(response)
    }

    override fun loginWayIntent(context: Context): Intent = RegisterAndLoginActivity.createLoginIntent(context)

    /** Phone input of the sms flow for the action (signin, register, forget, wxbind). */
    override fun inputPhoneIntent(activity: Activity, smsAction: String?): Intent =
            InputPhoneActivity.createIntent(activity, smsAction, null, false)

    override fun wxBindToInputhonePage(activity: Activity) {
        BindPhoneActivity.start(activity, true, false)
    }

    /**
     * After splash/guide: a logged-in user goes to the main screen (or first binds a phone when
     * asked to), anybody else to the login screen.
     */
    override fun startFromGuide(activity: Activity, isBindPhone: Boolean, isFromGuide: Boolean) {
        if (UserInfoCache.isLoggedIn()) {
            if (isBindPhone && !UserInfoCache.isPhoneBound()) {
                BindPhoneActivity.start(activity, true, isFromGuide)
            } else {
                ServiceFacade.mainIntent(activity)
            }
        } else {
            RegisterAndLoginActivity.startLoginActivity(activity, isBindPhone, isFromGuide)
        }
        activity.finish()
    }

    override fun loginUtilsLogout() {
        UserSessionHelper.logout()
        EventBus.getDefault().post(UserEvents.SessionClearEvent())
    }

    override fun logoutlearLocal() {
        UserSessionHelper.clearUserSession()
        EventBus.getDefault().post(UserEvents.SessionClearEvent())
    }

    override fun getChatTeamHisShow(): Boolean = PreferenceUtils.getValue(KEY_CHAT_TEAM_HIS_SHOWN) == "true"

    override fun setChatTeamHisShowed(showed: Boolean) {
        PreferenceUtils.putValue(KEY_CHAT_TEAM_HIS_SHOWN, showed.toString())
    }

    override fun getRedPocketTime(): Long = PreferenceUtils.getValue(KEY_RED_POCKET_TIME).toLongOrNull() ?: 0L

    override fun putRedPocketTime(time: Long) {
        PreferenceUtils.putValue(KEY_RED_POCKET_TIME, time.toString())
    }

    override fun hasUpdate(): Boolean = PreferenceUtils.getValue(KEY_HAS_UPDATE) == "true"

    /**
     * The user module's API has no version endpoint: the known state (no newer version unless one
     * was recorded) is reported.
     */
    override fun checkUpVersion(activity: Activity, callback: UserCallbacks.UpdateCallback) {
        if (hasUpdate()) {
            callback.onHasUpdate()
        } else {
            callback.onNoUpdate()
        }
    }

    override fun hasPrivacyDialog(): Boolean = privacyDialog != null

    override fun initPrivacyDialog(activity: Activity, content: String, time: String) {
        privacyDialog = PrivacyPolicyDialog(activity, content, time)
    }

    override fun privacyDialogIsShow(): Boolean = privacyDialog?.isShowing ?: false

    override fun showPrivacyDialog() {
        privacyDialog?.show()
    }

    /**
     * Already agreed: the callback continues startup at once. Otherwise the agreement page opens
     * for result with the server's agreement text (the bundled text when the server can't be
     * reached); its result reaches the caller's onActivityResult.
     */
    @SuppressLint("CheckResult")
    override fun getSecretDataApi(activity: Activity, callback: OtherActionCallback) {
        if (PreferenceUtils.getValue(KEY_AGREED) == "true") {
            callback.onOtherAction()
            return
        }
        val fallback = activity.getString(R.string.user_secret_default_content)
        UserHttpClient.instance.getSecretData2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val content = response.data?.content
                    if (!activity.isFinishing) {
                        SecretActivity.start(activity, if (TextUtils.isEmpty(content)) fallback else content!!)
                    }
                }, {
                    it.printStackTrace()
                    if (!activity.isFinishing) {
                        SecretActivity.start(activity, fallback)
                    }
                })
    }

    override fun getSecretPageRequestOkCode(): Int = SecretActivity.resultCode

    /** Opens the unlock page when a lock is set and the last unlock is older than the timeout. */
    override fun shouldShowFingerPage(activity: Activity) {
        val lock = FingerprintLock.getMainInstance()
        if (UserInfoCache.isLoggedIn() && lock.isLockExpired) {
            openUnlockPage(activity, true)
        }
    }

    /** After a cold start every set lock is asked for once. */
    override fun shouldShowFingerPageFromKill(activity: Activity, coldStart: Boolean) {
        val lock = FingerprintLock.getMainInstance()
        if (coldStart && UserInfoCache.isLoggedIn() && lock.hasUnlockMethod) {
            openUnlockPage(activity, false)
        }
    }

    private fun openUnlockPage(activity: Activity, fromBackground: Boolean) {
        val lock = FingerprintLock.getMainInstance()
        val page = if (lock.fingerPrintEnabled) FingerPrintCheckActivity::class.java else HandUnlockCheckActivity::class.java
        activity.startActivity(Intent(activity, page).putExtra("isFromBackground", fromBackground))
    }

    companion object {
        private const val KEY_AGREED = "hasAgreeSecret"
        private const val KEY_CHAT_TEAM_HIS_SHOWN = "user_chat_team_his_shown"
        private const val KEY_RED_POCKET_TIME = "user_red_pocket_time"
        private const val KEY_HAS_UPDATE = "user_has_update"
    }
}
