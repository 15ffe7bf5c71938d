/*
 * Drives app start-up from a splash screen, choosing between a guide screen, the main screen, a
 * deep-linked page or the user module's guide entry. The flow is initDataAndEvent, then an
 * optional privacy-agreement step, then continueStartup, then an optional permission dialog, then
 * routeFromIntent, and finally one of the launch methods. Each launch method finishes this
 * activity. The firstLaunch flag is set once per process in initDataAndEvent and read by every
 * launch method. The destroyed flag lets guide routing be skipped after teardown.
 */
package com.obtenia.vestframework.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.vestframework.R
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.vestframework.functions.UserInfoHolder
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.welreno.user.api.callback.OtherActionCallback
import com.welreno.user.api.service.IUserService
import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback
import me.weyye.hipermission.PermissionItem

@Route(path = "/main/splash")
class SplashActivity : BaseActivity() {

    /**
     * 是否需要权限请求
     */
    var permissionRequired = true
    /**
     * 默认引导页开关
     */
    var guideEnabled = true
    /**
     * 默认开启隐私开关
     */
    var secretCheckEnabled = true

    /**
     * Sends a logged-in user to the guide screen on a first launch with guide images, and
     * otherwise to the user module's guide entry.
     */
    private fun launchGuide() {
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().startWithLoginFlags(this, false,true,GuideActivity.modeTwo)
        } else {
            try {
                // Any exception from the service lookup or the call is swallowed, so the splash
                // still finishes without opening a target.
                ServiceLocator.getService(IUserService::class.java).startFromGuide(this, false, true)
            } catch (ex: Exception) {
            }

            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        }
        finish()
    }

    /**
     * true 代表首次启动，应该显示引导页
     */
    private var firstLaunch = false

    /**
     * Records the first-launch state before any routing, because every launch method reads
     * firstLaunch.
     */
    override fun initDataAndEvent() {
        //判断是否是第一次开启应用
        val isFirstOpen = PreferenceUtils.getValue(guidePageKey)
        //如果是第一次启动，则先进入功能引导页
        if ("hasShow" == isFirstOpen) {
            firstLaunch = false
        } else {
            // The marker is written at once, so only this run sees firstLaunch as true; later runs
            // read "hasShow" and get false.
            PreferenceUtils.putValue(guidePageKey, "hasShow")
            firstLaunch = true
        }
        MainActivity.guideEnabled=true;
        hideStatusBar()
        // When the privacy check is disabled, the agreement step is skipped and start-up goes
        // straight to permissions or routing.
        if (secretCheckEnabled) {
            checkSecretAgreement()
        } else {
            continueStartup()
        }
    }

    /**
     * Opens a deep link, passing it through the guide screen on a first launch with guide images.
     */
    private fun launchWithUri(uri: Uri) {
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().startWithUri(this,uri, GuideActivity.modeOne)
        } else {

            MainActivity.guideEnabled=true
            MainActivity.startWithUri(this, uri)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        }
        finish()
    }

    /**
     * Default target when there is no deep link, the user is not logged in, or routing throws.
     */
    private fun launchMain() {
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().start(this,GuideActivity.modeThree)
        } else {
            MainActivity.guideEnabled=true
            MainActivity.start(this)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        }

        finish()
    }

    private fun hideStatusBar() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_splash
    }


    /**
     * Asks for phone-state and storage permissions in one dialog; routing continues only from its
     * close or finish callbacks.
     */
    private fun requestPermissions() {
        val permissions = ArrayList<PermissionItem>()

        run {
            val permission = Manifest.permission.READ_PHONE_STATE
            val item = PermissionItem(permission, "手机状态", R.drawable.permission_ic_phone)
            permissions.add(item)
        }
        run {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            val item = PermissionItem(permission, "存储空间", R.drawable.permission_ic_storage)
            permissions.add(item)
        }

        HiPermission.create(this)
                .permissions(permissions)
                .filterColor(resources.getColor(R.color.app_main_theme))
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(object : PermissionCallback {
                    override fun onClose() {
                        routeFromIntent()
                    }

                    override fun onFinish() {
                        routeFromIntent()
                    }

                    // Individual deny and grant events are ignored, so routing does not depend on
                    // which permissions were granted.
                    override fun onDeny(permission: String, position: Int) {

                    }

                    override fun onGuarantee(permission: String, position: Int) {

                    }
                })
    }

    /**
     * Set in onDestroy so a late tryLaunchGuide call does nothing.
     */
    private var destroyed = false

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SplashActivity::class.java)
        }
    }


    /**
     * 根据intent信息开启页面，如果检测到需要显示引导页，则显示引导页
     */
    fun routeFromIntent() {
        val intent = intent
        // Only a VIEW intent whose data contains the app scheme counts as a deep link; any other
        // intent falls through to the login-based routing below.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                val uriStr = uri.toString()
                val scheme = "ydl-user://"
                if (uriStr.contains(scheme)) {
                    if (uriStr.contains(scheme + "confide/home")) {
                        launchWithUri(Uri.parse(scheme + "confide/home"))
                    } else {
                        launchWithUri(uri)
                    }
                    return
                }
            }
        }
        try {
            if (UserInfoHolder.isLoggedIn()) {
                // The !! throws if no user info is available; the catch below then falls back to
                // launchMain.
                AnalyticsUtils.AnalyticsHolder.send(ServiceLocator.getService(IUserService::class.java).getUserInfo()!!.uid,
                "welcome_page",
                "app_start_up_click",
                "应用启动无url",
                "应用启动无api",
                4)
                // The guide path is taken only when the guide switch is on and the user module
                // reports that no guide is needed.
                if (guideEnabled && !UserInfoHolder.isNeedGuide()) {
                    tryLaunchGuide()
                } else {
                    launchMain()
                }
            } else {
                launchMain()
            }
        } catch (ex: Exception) {
            launchMain()
        }
    }

    /**
     * Handles the result of the privacy page. A matching OK code resumes start-up; any other code
     * clears the activity stack and kills the process.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // If the service lookup yields no code, neither branch runs and the splash stays open.
            ServiceLocator.getService(IUserService::class.java)?.getSecretPageRequestOkCode()?.let {
                if (resultCode == it) {
                    continueStartup()
                } else {
                    ActivityStack.clearAll()
                    android.os.Process.killProcess(android.os.Process.myPid())
                    System.exit(0)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    /**
     * Also used as the resume point after the privacy agreement, from either the callback or
     * onActivityResult.
     */
    fun continueStartup() {
        if (permissionRequired) {
            requestPermissions()     //显示系统权限请求框，然后调用route
        } else {
            routeFromIntent()       //只调用route
        }

        // When the intent was brought to the front, the splash finishes right after starting
        // routing.
        if (this.intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    /**
     * Shows the privacy agreement through the user service only when no agreement is stored. A
     * lookup failure skips the agreement and starts up anyway.
     */
    fun checkSecretAgreement() {
        if (PreferenceUtils.getValue("hasAgreeSecret") === "") {
            try {
                ServiceLocator.getService(IUserService::class.java).getSecretDataApi(this, object : OtherActionCallback {
                    override fun onOtherAction() {
                        continueStartup()
                    }
                });
            } catch (e: Exception) {
                continueStartup()
            }
        } else {
            continueStartup()
        }

    }


    /**
     * A missing config or guide list counts as size 0, so it returns false.
     */
    fun hasGuideImages(): Boolean {
        val pojo = ConfigLoader.getSplash()
        val guideImage = pojo?.guideImage
        return (guideImage?.size ?: 0) != 0
    }



    private val guidePageKey = "showGuidePage"

    /**
     * Guards guide routing against running after onDestroy.
     */
    fun tryLaunchGuide() {
        if (destroyed) {
            return
        }

        launchGuide()
    }
}
