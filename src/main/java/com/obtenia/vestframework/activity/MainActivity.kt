package com.obtenia.vestframework.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.talletra.ydl_flutter_base.FlutterApi
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.CookieManager
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.api.IConfideService
import com.obtenia.course.CourseApi
import com.obtenia.media.view.PlayerFloatManager
import com.obtenia.vestframework.R
import com.obtenia.vestframework.TabVisibilityState
import com.obtenia.vestframework.base.ConfigLoader
import com.obtenia.vestframework.bean.TabEntity
import com.obtenia.vestframework.fragment.AlertDialogFragment
import com.obtenia.course.config.FlagConfig
import com.obtenia.vestframework.http.VestApi
import com.obtenia.vestframework.view.VestTabLayout
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.modular.ServiceLocator.getService
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AssetUtils
import com.obtenia.ydlcommon.utils.AsyncActions
import com.obtenia.ydlcommon.utils.ClickStatistics
import com.obtenia.ydlcommon.utils.MainTabState
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.toast.ToastHelper
import com.obtenia.ydlcommon.view.NoScrollViewPager
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.api.IConsultantService
import com.welreno.home.api.HomeApi
import com.welreno.im.api.ImApi
import com.welreno.im.api.service.IImService
import com.welreno.user.api.UserApi
import com.welreno.user.api.UserCallbacks
import com.welreno.user.api.UserEvents
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Route(path = "/main/main")
class MainActivity : BaseActivity(), AlertDialogFragment.ApiCallback {
    private var mineTabIndex = -1
    private var savedTime: Long = 0
    private var imTabIndex: Int = -1
    private val fragments = ArrayList<Fragment>(5)
    private var guideEnabled: Boolean = Companion.guideEnabled
    private var lastPage: Int = 0
    private var viewPager: NoScrollViewPager? = null
    private var selectTab: Int = 0
    private var tabLayout: VestTabLayout? = null
    private var trendTab: String? = null
    private var redPacketView: ImageView? = null
    private var guideLayout: RelativeLayout? = null
    private var currentFragment: Fragment? = null
    private var redPacketVisible: Boolean = true
    private var needAutoLogin = false
    private var atkChannel: Boolean = false
    private var lastBackPressTime: Long = 0
    private val fragmentDelegate = com.obtenia.ydlcommon.base.delegate.FragmentDelegate()
    private var privacyCheckPending: Boolean = false
    private var loggedIn = false
    private var destroyed = false
    private var spareFragment: Fragment? = null

    companion object {
        private var coldStart = false

        /** Set by the splash/guide before the main screen opens: whether the IM tab guide may show. */
        @set:JvmName("updateGuideEnabled")
        var guideEnabled: Boolean = false

        fun setGuideEnabled(enabled: Boolean) {
            guideEnabled = enabled
        }

        fun start(context: Context) = startMainActivity(context)

        fun startWithUri(context: Context, uri: Uri) = startMainActivityWithUri(context, uri)

        fun launch(context: Context) = startMainActivity(context)

        fun launch(context: Context, selectTab: Int, trendTab: String?) = startMainActivityWithTab(context, selectTab, trendTab)
        fun createMainIntent(context: Context, selectTab: Int, isSelect: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putInt("selectTab", selectTab)
            bundle.putBoolean("animation", isSelect)
            intent.putExtra("bundle", bundle)
            return intent
        }

        //暴露给外界启动MainActivity
        fun startMainActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }


        fun startMainActivityWithTab(context: Context, selectTab: Int, trend_tab: String?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putInt("selectTab", selectTab)
            if (null != trend_tab && trend_tab != "") {
                bundle.putString("trend_tap", trend_tab)
            }
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }

        fun startMainActivityWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.data = uri
            context.startActivity(intent)
        }

        fun setColdStart(coldStart: Boolean) {
            this.coldStart = coldStart
        }

        fun isColdStart(): Boolean {
            return coldStart
        }
    }

    override fun onDialogConfirm() {
        openLoginPage()
    }

    private inner class ScreenBroadcastReceiver : BroadcastReceiver() {
        private var action: String? = null
        override fun onReceive(context: Context, intent: Intent) {
            action = intent.action
            when {
                Intent.ACTION_SCREEN_ON == action -> {
                }
                Intent.ACTION_SCREEN_OFF == action -> {
                }
                Intent.ACTION_USER_PRESENT == action -> {
                }
            }
        }
    }

    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter()
        //屏幕开
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        //屏幕黑
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        //屏幕开锁
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        screenReceiver = ScreenBroadcastReceiver()
        registerReceiver(screenReceiver, intentFilter)
    }

    private var screenReceiver: ScreenBroadcastReceiver? = null
    override fun initDataAndEvent() {
        EventBus.getDefault().register(this)
        viewPager = findViewById(R.id.viewPager) as NoScrollViewPager?
        tabLayout = findViewById(R.id.commontablayout) as VestTabLayout?
        guideLayout = findViewById(R.id.first_guide_rl) as RelativeLayout
        guideLayout!!.setOnClickListener {
            ClickTracker.onClick(it)
            guideLayout!!.visibility = View.GONE
        }
        redPacketView = findViewById(R.id.iv_small_red_packet) as ImageView
        redPacketView!!.setOnClickListener {
            ClickTracker.onClick(it)
            if (!FlagConfig.getLoggedIn()) {
                AnalyticsTracker.getInstance().buildEvent().track("type", "小").send("New_gift_click")
                val intent =
                    RedPacketActivity.createIntent(this, RedPacketActivity.typeDefault)
                launchWithTransition(intent)
            }
        }

        try {
            if ((coldStart == false && FlagConfig.getLoggedIn() == false)) {
                var info = FlagConfig.getUserInfo()
                var accessToken: String? = ""
                if (info != null) {
                    accessToken = info.accessToken
                }
                if (!TextUtils.isEmpty(accessToken)) {
                    startActivity(Intent(this, SplashActivity::class.java))
                    finish()
                    return
                }
            }
        } catch (e: Exception) {

        }
        atkChannel = ChannelConfig.getChannelName().equals("ATK_3", false)
        if (atkChannel) {
            this.selectTab = 1
            this.imTabIndex = 2
            this.mineTabIndex = 2
        }

        intent.getBundleExtra("bundle")?.let {
            trendTab = it.getString("trend_tap")
            this.selectTab = it.getInt("selectTab",selectTab)
        }
        checkFingerprint(false)
        registerScreenReceiver()
        setupSharedElement()
        //自动登录
        loginUser()
        scheduleLogin()
        if (intent != null) {
            if (intent.data != null) {
                Observable.timer(2, TimeUnit.SECONDS).subscribe {
                    UrlRouter.router(intent.data!!.toString())
                }
            }
        }

    }


    override fun layoutResId(): Int = R.layout.activity_main

    override fun onBackPressed() {
        val i = Intent(Intent.ACTION_MAIN)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.addCategory(Intent.CATEGORY_HOME)
        startActivity(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentDelegate, true)

    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerFloatManager.releaseFloat()
        destroyed = true
        EventBus.getDefault().unregister(this)
        try {
            ServiceLocator.getService(IConsultantService::class.java).resetConsultAssistantDialogStatus()
        } catch (e: Exception) {

        }
        screenReceiver?.let {
            unregisterReceiver(screenReceiver)
        }
    }

    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.StatusBarHelper.setStatusBar(this, null)
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    private fun checkRedPocket() {
        try {
            if (ChannelConfig.getChannelName() == "android") {
                val curTime = System.currentTimeMillis().div(1000)
                val oldTime = getService(IUserService::class.java).redPocketTime
                if (curTime - oldTime > 24 * 60 * 60 && loggedIn && !FlagConfig.getLoggedIn()) {
                    val curTime = System.currentTimeMillis().div(1000)
                    getService(IUserService::class.java).putRedPocketTime(curTime)
                    openRedPacketDelayed(RedPacketActivity.typeDefault)
                    FlagConfig.setFlag(false)
                }
            }
        } catch (e: Exception) {

        }

    }

    private fun initTabs() {
        ConfigLoader.getMain()?.let {
            if (it.tabs.isNullOrEmpty()) return@let
            val customTabEntities = ArrayList<TabEntity>()
            it.tabs?.forEachIndexed { index, item ->
                val path = item.path ?: ""
                if (!TextUtils.isEmpty(path)) {
                    if (ARouter.getInstance().build(path).navigation() is Fragment) {
                        fragments.add(ARouter.getInstance().build(path).navigation() as Fragment)
                    }
                    if (path.contains("im")) {
                        imTabIndex = index
                    } else if (path.contains("mine")) {
                        mineTabIndex = index
                    }

                    customTabEntities.add(TabEntity(item.text ?: "", item.selectedIcon ?: "", item.icon
                            ?: ""))
                }
            }
            val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int = fragments.size
                override fun getItem(position: Int): Fragment = fragments[position]
            }
            viewPager!!.adapter = adapter

            viewPager!!.setScanScroll(true)
            viewPager!!.offscreenPageLimit = fragments.size
            viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    if (position != tabLayout!!.currentTab) {
                        tabLayout!!.currentTab = position
                    }
                    if (position == imTabIndex) {
                        showGuide()
                    }
                    if (position != 0) {
                        redPacketVisible = false
                        updateRedPacketVisibility()
                    } else {
                        redPacketVisible = true
                        updateRedPacketVisibility()
                        if (lastPage != 0) {
                            openPendingRedPacket()
                        }
                    }
                    if (position == imTabIndex) {
                        TabVisibilityState.setVisible(false)
                    } else {
                        TabVisibilityState.setVisible(true)
                    }
                    navigateToTab(position)
                }
            })
            tabLayout!!.setTabData(customTabEntities)
            tabLayout!!.setBackgroundColor(Color.parseColor(it.backgroundColor))
            tabLayout!!.setTextSelectColor(Color.parseColor(it.textSelectColor))
            tabLayout!!.setTextUnselectColor(Color.parseColor(it.textUnselectColor))
            tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                    if (position == imTabIndex) {
                        if (position == imTabIndex) {
                            showGuide()
                        }
                        if (System.currentTimeMillis() - savedTime < 500) {
                            try {
                                val updated = getService(IImService::class.java).nextUnreadItem(fragments[imTabIndex])
                                if (updated) {

                                    savedTime = 0
                                }
                            } catch (e: Exception) {

                            }

                        } else {
                            savedTime = System.currentTimeMillis()
                        }
                    }

                }

                override fun onTabSelect(position: Int) {
                    ClickStatistics.track("home_tab_$position")
                    if (viewPager!!.currentItem != position) {
                        viewPager!!.currentItem = position
                    }

                    if (position == imTabIndex) {
                        showGuide()
                    }
                }
            })
            switchTab(selectTab)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 1200) {
                ToastHelper.show("再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onEvent(event: FlutterApi.Event) {
        viewPager!!.setScanScroll(event.isEnabled)
    }

    fun onEvent(event: CourseApi.Event2) {
        viewPager!!.setScanScroll(event.isEnabled)
    }

    fun onEvent(event: HomeApi.SwitchTabEvent) {
        switchTab(event.position)
    }

    //登录异常的接收
    fun onEvent(event: ImApi.LoginStateEvent) {
        if (event.status == 1) {
            try {
                if (FlagConfig.getLoggedIn()) {
                    ActivityStack.finishAllOthers(this)
                    val newInstance = AlertDialogFragment.newInstance("下线通知", "你的账号被移动端踢出下线，请注意账号信息安全")
                    newInstance.isCancelable = false
                    getService(IUserService::class.java).logoutlearLocal()

                    try {
                        newInstance.showDialog(supportFragmentManager, null)

                    } catch (e: IllegalStateException) {
                        ToastUtils.show("你的账号被移动端踢出下线，请注意账号信息安全")
                    }
                }
            } catch (e: Exception) {

            }
        } else if (event.status == 2) {
            try {
                if (FlagConfig.getLoggedIn()) {
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .subscribe {
                            }
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun openLoginPage() {
        ARouter.getInstance().build("/user/login").navigation()
        ActivityStack.finishOthers()
        EventBus.getDefault().post(ImApi.LogoutEvent())
    }

    private fun openPendingRedPacket() {
        if (loggedIn) {
            try {
                if (FlagConfig.getLoggedIn() && FlagConfig.getPrivacy()) {
                    openRedPacketDelayed(RedPacketActivity.typeNewRedpack)
                    FlagConfig.setFlag(false)
                }
            } catch (e: Exception) {

            }

        }
    }

    private fun checkExpertAccount() {
        try {
            if (FlagConfig.getLoggedIn()) {
                var info = FlagConfig.getUserInfo()!!
                if (info.user_type == 2) {
                    var builder = AlertDialog.Builder(this)
                    builder.setTitle("请注意")
                    builder.setMessage("专家账号，请下载青禾专家版app喔")
                    builder.setPositiveButton("确定") { dialog, which ->
                    }
                    var dialog = builder.create()
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }
            }
        } catch (e: Exception) {

        }

    }

    override fun onPause() {
        super.onPause()
        if (viewPager != null) {
            lastPage = viewPager!!.currentItem
        }
    }

    override fun onResume() {
        super.onResume()
        if( FlagConfig.getGlobalInfo() == null){
            loadGlobalInfo()
        }
        checkExpertAccount()
        try {
            if (getService(IUserService::class.java).hasUpdate()) {
                tabLayout!!.setMsgCount(mineTabIndex, -1)
            } else {
                tabLayout!!.hideMsgCount(mineTabIndex)
            }

        } catch (e: Exception) {

        }
        if (viewPager != null && lastPage == 0) {
            openPendingRedPacket()
        }
        if (privacyCheckPending) {
            try {
                if (FlagConfig.getLoggedIn() && FlagConfig.getUserInfo()!!.getPrivacyArr() != null && FlagConfig.getUserInfo()!!.getPrivacyAgreementStatus() == 0) {//需要同意
                    if (!getService(IUserService::class.java).hasPrivacyDialog()) {
                        getService(IUserService::class.java).initPrivacyDialog(this, FlagConfig.getUserInfo()!!.getPrivacyArr()!!.getContent()!!, FlagConfig.getUserInfo()!!.getPrivacyArr()!!.getTime()!!)
                    }
                    if (!getService(IUserService::class.java).privacyDialogIsShow()) {

                        Handler().postDelayed({ }, 3000)
                    }
                }
            } catch (e: Exception) {

            }
        }
        updateRedPacketVisibility()
        LogUtils.d("MainActivity onResume:" + System.currentTimeMillis())
        try {
            (0..fragments.size-1).forEach{
                if (getService(IImService::class.java).isChatFragment(fragments[it]) && getService(IImService::class.java).isImLogin) {
                    getService(IImService::class.java).requestTopUnReadNumber(fragments[it])
                }
            }

        } catch (e: Exception) {

        }
    }

    fun onEvent(event: ImApi.UnreadEvent) {
        if (event.count != 0) {
            tabLayout!!.setMsgCount(imTabIndex, if (event.count > 99) 99 else event.count)
        } else {
            tabLayout!!.hideMsgCount(imTabIndex)
        }
    }

    fun onEvent(event: ImApi.ImErrorHandler) {
        switchTab(event.value)
    }

    fun onEvent(event: UserEvents.SessionClearEvent) {
        CookieManager.getInstance().removeSessionCookie()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent!!.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") != null) {
            val position = imTabIndex
            switchTab(position)
        } else {
            intent.getBundleExtra("bundle")?.let {
                switchTab(it.getInt("selectTab", selectTab),it.getBoolean("animation",false))
            }
        }
        if (intent.data != null) {
            UrlRouter.router(intent.data!!.toString())
        }
        handleIntent(this, intent)
    }

    private fun launchWithTransition(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, redPacketView!!, "share").toBundle())
        } else
            startActivity(intent)
    }

    @JvmOverloads
    fun switchTab(tabIndex: Int, isSelect: Boolean = true) {
        if (tabIndex != viewPager!!.getCurrentItem()) {
            viewPager!!.setCurrentItem(tabIndex)
        }
    }

    fun setSavedTime(savedTime: Long) {
        this.savedTime = savedTime
    }

    /**
     * 处理回来的Intent
     */
    fun handleIntent(activity: MainActivity, intent: Intent) {
        if (intent.getIntExtra(MainTabState.tabIndexKey, -1) == MainTabState.index) {
            activity.intent.putExtras(intent)
            activity.switchTab(intent.getIntExtra(MainTabState.tag, 0))
        }

    }

    /** [navigateToTab]切换底部tab具体逻辑 */
    private fun navigateToTab(position: Int) {
        when (position) {
            0 -> {
                AnalyticsTracker.getInstance().buildEvent().track("tab_name","青禾").send("tab_click")
                AnalyticsTracker.getInstance().navigate(this, "青禾", "com.obtenia.home_module.ui.fragment.YdlHomeFragment")
                switchTab(0)
            }
            1 -> {
                AnalyticsTracker.getInstance().buildEvent().track("tab_name","动态").send("tab_click")
                AnalyticsTracker.getInstance().navigate(this, "动态", "com.obtenia.vestframework.trends.trendsHome.TrendsHomeFragment")
            }
            2 -> {
                switchTab(2)
            }
            3 -> {
                if (atkChannel == true) {
                    AnalyticsTracker.getInstance().buildEvent().track("tab_name","我的").send("tab_click")
                    AnalyticsTracker.getInstance().navigate(this, "我的", "com.obtenia.vestframework.me.fragment.MineFragment")
                } else {
                    AnalyticsTracker.getInstance().buildEvent().track("tab_name","消息").send("tab_click")
                    AnalyticsTracker.getInstance().navigate(this, "消息", "com.welreno.im.ui.fragment.NewMultiMessageFragment")
                }
            }
            4 -> {
                AnalyticsTracker.getInstance().buildEvent().track("tab_name","我的").send("tab_click")
                AnalyticsTracker.getInstance().navigate(this, "我的", "com.obtenia.vestframework.me.fragment.MineFragment")
            }
        }
    }

    fun setGuideEnabled(guideEnabled: Boolean) {
        this.guideEnabled = guideEnabled
    }

    fun isGuideEnabled(): Boolean {
        return this.guideEnabled
    }


    @SuppressLint("WrongConstant")
    fun scheduleLogin() {
        if (needAutoLogin) {
            Handler().postDelayed({ this@MainActivity.checkUpdate() }, 3000)
        }
    }

    private fun updateRedPacketVisibility() {
        if (loggedIn) {
            try {
                if (FlagConfig.getLoggedIn() || !redPacketVisible) {
                    redPacketView!!.visibility = View.GONE
                } else {
                    redPacketView!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {

            }

        }
    }

    fun setNeedAutoLogin(needAutoLogin: Boolean) {
        this.needAutoLogin = needAutoLogin
    }


    fun isNeedAutoLogin(): Boolean {
        return this.needAutoLogin
    }

    fun setPrivacyCheckPending(privacyCheckPending: Boolean) {
        this.privacyCheckPending = privacyCheckPending
    }

    fun isPrivacyCheckPending(): Boolean {
        return this.privacyCheckPending
    }


    fun getSavedTime(): Long {
        return this.savedTime
    }

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    fun isLoggedIn(): Boolean {
        return this.loggedIn
    }

    private fun setupSharedElement() {
        initTabs()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            redPacketView!!.transitionName = "share"
        }
        initStatusBar()
    }

    private fun jumpToLogin() {
        FlagConfig.clearFlags()
        ARouter.getInstance().build("/user/login").navigation()
        ActivityStack.finishOthers()
        destroyed = true
    }

    @SuppressLint("CheckResult")
    private fun loginUser() {

        try {
            val userInfo = FlagConfig.getUserResponse()
            if (userInfo == null || userInfo.uid == null || userInfo.accessToken == null) {//没有user info或未登录成功
                return
            }

            getService(IUserService::class.java).getUserInfoFromApi(object : UserCallbacks.UserInfoCallback() {
                override fun apiResponse(userResponseBean: UserApi.UserInfo2) {
                    try {
                        getService(IUserService::class.java).userInfo = userResponseBean.userInfo
                        getService(IUserService::class.java).setChannelId()
                        //login im
                        getService(IImService::class.java).loginIm(userInfo.uid, userInfo.hxpwd)
                        //login ava
                        getService(IConfideService::class.java).ydlAvManagerLogin(userInfo.uid)
                        AnalyticsTracker.setUserId(userResponseBean.uid.toString())
                        setColdStart(true)
                        getService(IUserService::class.java).updateUI(currentFragment!!)
                    } catch (e: Exception) {

                    }

                }

                override fun onFailure(msg: String) {
                    Log.e("自动登陆失败", msg)
                    jumpToLogin()
                }
            })
        } catch (e: Exception) {

        }

    }

    /** 检查版本更新，有更新时在“我的”tab上显示角标 */
    private fun checkUpdate() {
        try {
            getService(IUserService::class.java).checkUpVersion(this, object : UserCallbacks.UpdateCallback() {
                override fun onHasUpdate() {
                    tabLayout!!.setMsgCount(mineTabIndex, -1)
                }

                override fun onNoUpdate() {
                    checkRedPocket()
                }
            })
        } catch (e: Exception) {

        }
    }

    fun checkFingerprint(isMain: Boolean) {
        if (isMain) {
            val topActivity = ActivityStack.getInstance().topActivity
            try {
                if (topActivity !is SplashActivity) {
                    getService(IUserService::class.java).shouldShowFingerPage(this)
                }
            } catch (e: Exception) {

            }
        } else {
            try {
                getService(IUserService::class.java).shouldShowFingerPageFromKill(this, coldStart)
            } catch (e: Exception) {

            }
        }
    }
    private fun showGuide(){
        if(guideEnabled){
            if("" === PreferenceUtils.getString("shouldShowGuide")){
                guideLayout!!.setPadding(0,ScreenUtils.getStatusBarHeight(this),0,0)
                guideLayout!!.visibility = View.VISIBLE
                PreferenceUtils.putString("shouldShowGuide","hasShow")
            }
        }
    }

    /**
     * 获取全局信息
     */
    @SuppressLint("CheckResult")
    private fun loadGlobalInfo() {
        AsyncActions.getDispatcher().dispatch(object : AsyncActions.AsyncTask {
            override fun doAsyncAction(): Any {
                //同步,获取asset assets/global_info.json
                val buffer = AssetUtils.readAsset(this@MainActivity, "global_info.json")
                return String(buffer!!)
            }

            override fun asyncResult(obj: Any?) {
                (obj as? String)?.let {
                    val httpResponse: HttpResponse<GlobalInfo>? =
                            Gson().fromJson<HttpResponse<GlobalInfo>>(it, object : TypeToken<HttpResponse<GlobalInfo>>() {
                            }.type)
                    httpResponse?.let {
                        if (it.code == 0) {
                            FlagConfig.setGlobalInfo(it.data)
                        }

                    }
                }

            }
        })
    }

    @SuppressLint("CheckResult")
    private fun requestRegisterRedPack(status: Int) {
        VestApi.getInstance().getRegisterRedPack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                val intent = RedPacketActivity.createIntentWithData(this@MainActivity, status, res.data)
                launchWithTransition(intent)
            }, { })
    }

    private fun openRedPacketDelayed(status: Int) {
        Handler().postDelayed({
            if (!destroyed) {
                if (status == RedPacketActivity.typeNewRedpack) {
                    requestRegisterRedPack(status)
                } else {
                    val intent = RedPacketActivity.createIntent(this@MainActivity, status)
                    launchWithTransition(intent)
                }
            }
        }, 500)
    }
}
